/*
 * Values a call or put on an equity-linked underlyer from dated spot observations. The payoff
 * finds the observation on the expiration date and computes the intrinsic value against a strike
 * derived from the initial spot. It then multiplies that value by the notional as a unit count,
 * and returns zero when no observation matches. Buy or sell side is not applied, so both sides get
 * the same value.
 */
package tech.elvatix.riskcalc.cmx.product.iov.eqd

import java.math.BigDecimal
import java.math.RoundingMode

import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.OptionTypeEnum
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.cm.reference.impl.Lot
import tech.elvatix.core.risk.observable.GenericObservationWithDouble
import tech.elvatix.riskcalc.cmx.product.iov.common.AdjustedDateUtils
import tech.elvatix.riskcalc.cmx.product.iov.feature.ExerciseFeature
import tech.elvatix.riskcalc.cmx.product.iov.feature.SingleStrikeFeature

interface VanillaOption<U : InstrumentOfValue> : OptionBase<U>, SingleStrikeFeature, ExerciseFeature {
    val optionType: OptionTypeEnum
    fun optionType() = optionType

    override fun payoff(vararg observations: GenericObservationWithDouble) =
        observations.firstOrNull { it.observationDate == AdjustedDateUtils.adjustDate(expirationDate) }
            ?.let { gowd ->
                val spot = BigDecimal.valueOf(gowd.observationValue())
                val strike = strikePrice(initialSpot())
                // Intrinsic value is never negative. With strike 100, spot 110 gives a call 10 and
                // a put 0. Spot 90 gives a call 0 and a put 10. Spot equal to strike gives 0 for
                // both.
                val unitPayoff = if (optionType == OptionTypeEnum.CALL) {
                    if (spot > strike) {
                        spot - strike
                    } else {
                        0.toBigDecimal()
                    }
                } else {
                    if (spot < strike) {
                        strike - spot
                    } else {
                        0.toBigDecimal()
                    }
                }
                // Same unit conversion as Forward: a currency notional is divided by the initial
                // spot, HALF_EVEN at the notional's scale, so 1,000,000 at spot 50 is 20,000
                // units.
                val notionalValue = when (notionalAmount.unit) {
                    is Lot -> notionalAmount.value
                    is CurrencyUnit -> notionalAmount.value.divide(initialSpot, RoundingMode.HALF_EVEN)
                    else -> throw kotlin.IllegalArgumentException("$notionalAmount has unsupported unit")
                }
                notionalValue * unitPayoff
            } ?: 0.toBigDecimal()
}
