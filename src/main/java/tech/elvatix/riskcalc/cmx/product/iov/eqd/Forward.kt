/*
 * Values an equity forward at expiration from a set of dated spot observations. The payoff picks
 * the observation on the expiration date and takes spot minus the strike derived from the initial
 * spot. It then scales that difference by the notional, expressed as a number of units. With no
 * matching observation the payoff is zero.
 */
package tech.elvatix.riskcalc.cmx.product.iov.eqd

import java.math.BigDecimal
import java.math.RoundingMode

import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.feature.BuySellInstrument
import tech.elvatix.core.cm.product.iov.feature.UnderlyerFeature
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.cm.reference.impl.Lot
import tech.elvatix.core.risk.observable.GenericObservationWithDouble
import tech.elvatix.core.risk.payoff.PayoffParameter
import tech.elvatix.riskcalc.cmx.product.iov.common.AdjustedDateUtils
import tech.elvatix.riskcalc.cmx.product.iov.feature.AnnualizedNotional
import tech.elvatix.riskcalc.cmx.product.iov.feature.EffectiveDateFeature
import tech.elvatix.riskcalc.cmx.product.iov.feature.ExpirationFeature
import tech.elvatix.riskcalc.cmx.product.iov.feature.InitialSpotFeature
import tech.elvatix.riskcalc.cmx.product.iov.feature.SettlementFeature
import tech.elvatix.riskcalc.cmx.product.iov.feature.SingleStrikeFeature

/**
 * Forward Contracts on equity-linked underlyer
 */
interface Forward<U : InstrumentOfValue> :
    BuySellInstrument,
    AnnualizedNotional,
    UnderlyerFeature<U>,
    InitialSpotFeature,
    EffectiveDateFeature,
    ExpirationFeature,
    SettlementFeature,
    SingleStrikeFeature,
    PayoffParameter {
    /**
     * Only the first observation dated exactly on the expiration date counts. A relative
     * expiration date makes adjustDate throw UnsupportedOperationException.
     */
    override fun payoff(vararg observations: GenericObservationWithDouble) =
        observations.firstOrNull { it.observationDate == AdjustedDateUtils.adjustDate(expirationDate) }
            ?.let { gowd ->
                val spot = BigDecimal.valueOf(gowd.observationValue())
                val strike = strikePrice(initialSpot())
                // Positive when spot ends above strike. The buy or sell side is not applied here.
                val unitPayoff = spot - strike
                // A Lot notional is already a unit count. A currency notional is divided by the
                // initial spot and rounded HALF_EVEN at the notional's own scale. Example:
                // 1,000,000 CNY at initial spot 50 gives 20,000 units, and spot 55 against strike
                // 52 pays 3 × 20,000 = 60,000.
                val notionalValue = when (notionalAmount.unit) {
                    is Lot -> notionalAmount.value
                    is CurrencyUnit -> notionalAmount.value.divide(initialSpot, RoundingMode.HALF_EVEN)
                    else -> throw kotlin.IllegalArgumentException("$notionalAmount has unsupported unit")
                }
                notionalValue * unitPayoff
            } ?: 0.toBigDecimal()
}
