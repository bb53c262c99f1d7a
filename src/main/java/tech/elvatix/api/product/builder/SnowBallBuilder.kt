/*
 * Assembles a snowball option product from mutable builder settings. Callers set the barrier,
 * schedule and instrument fields, plus those inherited from OptionBuilder, then call build. It
 * works out the observation schedules and a per-date knock-out barrier map, then returns an
 * anonymous SnowBall. Its properties are copied at build time, but several of its functions read
 * the builder again on every call.
 */
package tech.elvatix.api.product.builder

import java.math.BigDecimal
import java.time.LocalDate
import tech.elvatix.core.cm.common.AdjustedDate
import tech.elvatix.core.cm.product.iov.BarrierObservationTypeEnum
import tech.elvatix.core.cm.product.iov.InstrumentAssetClassTypeEnum
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.ListedInstrument
import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.core.cm.product.iov.SettlementTypeEnum
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.cm.reference.impl.Percent
import tech.elvatix.core.cm.reference.impl.UnitNumber
import tech.elvatix.data.quant.date.BusinessDayAdjustment
import tech.elvatix.data.quant.date.DateCalcUtils
import tech.elvatix.data.quant.date.DateRollEnum
import tech.elvatix.riskcalc.cmx.product.iov.common.AdjustedDateUtils
import tech.elvatix.riskcalc.cmx.product.iov.eqd.CouponInstrument
import tech.elvatix.riskcalc.cmx.product.iov.eqd.SnowBall

class SnowBallBuilder : OptionBuilder<SnowBall<InstrumentOfValue, InstrumentOfValue, InstrumentOfValue>>() {
    var knockInBarrier: UnitNumber? = null
    var knockOutBarrier: UnitNumber? = null
    /**
     * Each factory runs with the builder as receiver, so it can read the builder's current
     * settings when it is invoked with an observation date.
     */
    var knockInInstrument: (SnowBallBuilder.(LocalDate) -> InstrumentOfValue)? = null
    var knockOutInstrument: (SnowBallBuilder.(LocalDate) -> InstrumentOfValue)? = null

    var rebateInstrument: CouponInstrument? = null

    var type: ProductTypeEnum? = null

    var knockInScale: Double = 1.0

    var knockInDate: LocalDate? = null

    var knockInObservationType: BarrierObservationTypeEnum = BarrierObservationTypeEnum.DAILY

    var knockInObservationDates: List<LocalDate>? = null

    var knockOutDate: LocalDate? = null

    /**
     * With the default step of zero percent, every knock-out observation date gets the same
     * barrier as the initial one.
     */
    var knockOutStep: UnitNumber = UnitNumber(Percent, BigDecimal.ZERO)

    var knockOutObservationType: BarrierObservationTypeEnum = BarrierObservationTypeEnum.MONTHLY

    var knockOutObservationDates: List<LocalDate>? = null

    /**
     * This fails with a NullPointerException at once if underlyer, effective, expiration or
     * knockOutBarrier is unset, or if any non-null-asserted property of the returned object is
     * unset, such as term, notional or premium.
     */
    override fun build(): SnowBall<InstrumentOfValue, InstrumentOfValue, InstrumentOfValue> {
        // Inside the anonymous object below, a bare this would mean the object itself, so this
        // alias reaches the builder's fields.
        val outter = this
        val securityUnderlyer = underlyer!!
        val start = AdjustedDateUtils.adjustDate(outter.effective!!)
        val end = AdjustedDateUtils.adjustDate(outter.expiration!!)

        val kiPeriod = knockInObservationType.period()
        // Explicit dates replace the generated schedule entirely. Otherwise dates run from the
        // adjusted start to the adjusted end, stepping by the observation type's period, rolled
        // forward with following business-day adjustment.
        val kiObservations =
                knockInObservationDates ?: DateCalcUtils.generateSchedule(start, end, kiPeriod,
                        DateRollEnum.FORWARD, BusinessDayAdjustment.FOLLOWING, emptyList())

        val koPeriod = knockOutObservationType.period()
        val koObservations =
                knockOutObservationDates ?: DateCalcUtils.generateSchedule(start, end, koPeriod,
                        DateRollEnum.FORWARD, BusinessDayAdjustment.FOLLOWING, emptyList())
        // The knock-out barrier rises by one step at each successive observation date.
        val koObservationBarriers = koObservations.withIndex()
                .associate { it.value to knockOutBarrier!! + (knockOutStep * it.index.toDouble()) }

        return object : SnowBall<InstrumentOfValue, InstrumentOfValue, InstrumentOfValue> {
            override val instrumentId: String = outter.instrumentId

            override fun assetClassType(): InstrumentAssetClassTypeEnum = securityUnderlyer.assetClassType()

            /**
             * The type is read and asserted on each call, so an unset type fails here rather than
             * in build.
             */
            override fun productType(): ProductTypeEnum = outter.type!!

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

            override fun knockInPayoffScale(): Double = outter.knockInScale

            override fun knockInDate(): LocalDate? = outter.knockInDate

            /**
             * Read from the builder on every call, so a barrier changed after build shows up here,
             * and clearing it makes this call throw.
             */
            override fun knockInBarrier(): UnitNumber = outter.knockInBarrier!!

            override fun knockInObservationType(): BarrierObservationTypeEnum = outter.knockInObservationType

            override fun knockInObservationDates(): List<LocalDate> = kiObservations

            override fun knockOutDate(): LocalDate? = outter.knockOutDate

            override fun knockOutInitialBarrier(): UnitNumber = outter.knockOutBarrier!!

            override fun knockOutStep(): UnitNumber = outter.knockOutStep

            override fun knockOutObservationType(): BarrierObservationTypeEnum = this@SnowBallBuilder.knockOutObservationType

            override fun knockOutBarriers(): Map<LocalDate, UnitNumber> =
                    koObservationBarriers

            override val knockInInstrument: (LocalDate) -> InstrumentOfValue =
                    { kiDate: LocalDate -> outter.knockInInstrument!!.invoke(this@SnowBallBuilder, kiDate) }
            override val knockOutInstrument: (LocalDate) -> InstrumentOfValue =
                    { koDate: LocalDate -> outter.knockOutInstrument!!.invoke(this@SnowBallBuilder, koDate) }

            /**
             * Returns whatever rebate the builder holds when called, and throws if none has been
             * set.
             */
            override fun rebateInstrument(): CouponInstrument = outter.rebateInstrument!!
        }
    }
}
