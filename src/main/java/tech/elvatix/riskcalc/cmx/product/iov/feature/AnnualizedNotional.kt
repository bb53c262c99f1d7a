/*
 * Combines the notional and annualization features to derive a notional scaled by term over days
 * in year.
 */
package tech.elvatix.riskcalc.cmx.product.iov.feature

import java.math.BigDecimal
import java.math.RoundingMode

import tech.elvatix.core.cm.reference.impl.UnitNumber

interface AnnualizedNotional: NotionalFeature, AnnualizedFeature {
    fun annualizedNotional(): UnitNumber {
        val amt = notionalAmount().value()
        val unit = notionalAmount().unit()
        // Multiplying before dividing keeps precision, and the result is cut to 10 decimals. For
        // example, 1000000 × 90 / 360 gives 250000.0000000000. A daysInYear of zero throws
        // ArithmeticException.
        val annualized =
            if (isAnnualized) amt.multiply(BigDecimal.valueOf(term().toLong()))
                .divide(BigDecimal.valueOf(daysInYear().toLong()), 10, RoundingMode.DOWN)
            else amt
        return UnitNumber(unit, annualized)
    }
}
