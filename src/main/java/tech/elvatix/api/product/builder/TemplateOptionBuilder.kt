/*
 * Builds a TemplateOption whose fixed terms come from the inherited option fields and whose
 * behaviour comes from lambdas set on this builder. The built object passes itself to those
 * lambdas on each call. Properties are copied at build time. The states map and observation dates
 * list stay the builder's own instances, so options from one builder share the same states.
 */
package tech.elvatix.api.product.builder

import java.math.BigDecimal
import java.time.LocalDate
import java.time.temporal.ChronoUnit

import tech.elvatix.core.cm.common.AdjustedDate
import tech.elvatix.core.cm.product.iov.InstrumentAssetClassTypeEnum
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.ListedInstrument
import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.core.cm.product.iov.SettlementTypeEnum
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.cm.reference.impl.UnitNumber
import tech.elvatix.core.risk.observable.GenericObservationWithDouble
import tech.elvatix.core.risk.observable.SecurityObservable
import tech.elvatix.riskcalc.cmx.product.iov.common.AdjustedDateUtils
import tech.elvatix.riskcalc.cmx.product.iov.eqd.TemplateOption

class TemplateOptionBuilder : OptionBuilder<TemplateOption<InstrumentOfValue>>() {
    var observationDates: List<AdjustedDate> = emptyList()
    var properties = mutableMapOf<String, Any>()
    var states = mutableMapOf<String, Any>()
    /**
     * Gets the date, the spot and the option itself. The first element of the returned pair is the
     * amount paid, and only that element is used by the observation-based payoff.
     */
    var payoff: ((LocalDate, Double, TemplateOption<InstrumentOfValue>) -> Pair<Double, TemplateOption<InstrumentOfValue>>)? = null
    var finalPayoff: ((Double, TemplateOption<InstrumentOfValue>) -> Double)? = null
    var initState: (TemplateOption<InstrumentOfValue>) -> Unit = {}

    /**
     * Lets a builder block write key mapTo value. A repeated key keeps the last value.
     */
    infix fun String.mapTo(o: Any) {
        properties[this] = o
    }

    /**
     * Counts whole days from the receiver to d after AdjustedDateUtils adjusts it, and is negative
     * when that date is earlier; a receiver three days before it gives 3.
     */
    fun LocalDate.daysUntil(d: AdjustedDate): Int {
        return until(AdjustedDateUtils.adjustDate(d), ChronoUnit.DAYS).toInt()
    }

    override fun build(): TemplateOption<InstrumentOfValue> {
        // Needed because inside the anonymous object this means the option, so builder fields are
        // reached through this name.
        val outter = this
        // Checked eagerly, so build throws when the underlyer is unset; the term, day count,
        // dates, spot, notional, premium and settlement fields below fail the same way.
        val securityUnderlyer = underlyer!!
        return object : TemplateOption<InstrumentOfValue> {
            override val instrumentId: String = outter.instrumentId
            override fun assetClassType(): InstrumentAssetClassTypeEnum = securityUnderlyer.assetClassType()
            override fun productType(): ProductTypeEnum = ProductTypeEnum.TEMPLATE
            override fun contractCurrencies(): List<CurrencyUnit> = securityUnderlyer.contractCurrencies()
            override val underlyer: ListedInstrument = securityUnderlyer
            override val isAnnualized: Boolean = outter.isAnnualized
            override val term: Int = outter.term!!
            override val daysInYear: Int = outter.daysInYear!!
            override val effectiveDate: AdjustedDate = outter.effective!!
            override val expirationDate: AdjustedDate = outter.expiration!!
            override val initialSpot: BigDecimal = outter.initialSpot!!
            override val notionalAmount: UnitNumber = outter.notional!!
            override val premium: UnitNumber = outter.premium!!
            override val settlementDate: AdjustedDate = outter.settlement!!
            override val settlementType: SettlementTypeEnum = outter.settlementType
            override val properties: Map<String, Any> = outter.properties.toMap()
            override val states: MutableMap<String, Any> = outter.states
            override val observationDates: List<AdjustedDate> = outter.observationDates
            override fun payoff(date: LocalDate, spot: Double): Pair<Double, TemplateOption<InstrumentOfValue>> {
                // The lambda is checked only here, so a missing payoff fails on the first call,
                // not at build.
                return outter.payoff!!(date, spot, this)
            }

            override fun finalPayoff(spot: Double): Double {
                return outter.finalPayoff!!(spot, this)
            }

            override fun init() {
                outter.initState(this)
            }

            // Pays on today's observation of this instrument's security, or zero if there is none
            override fun payoff(vararg observations: GenericObservationWithDouble): BigDecimal {
                val destination = observations.filter {
                    it.observable is SecurityObservable
                }
                // The cast cannot fail after the filter; among several matches the first wins, and
                // LocalDate.now() uses the system clock and default zone.
                return destination.find {
                    (it.observable as SecurityObservable).security.instrumentId == this.instrumentId && it.observationDate == LocalDate.now()
                }?.run {
                    BigDecimal.valueOf(payoff(this.observationDate, this.value).first)
                } ?: BigDecimal.ZERO
            }
        }
    }
}
