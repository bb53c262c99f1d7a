/*
 * Turns an AdjustedDate into a LocalDate so it can be matched against observation dates. Only
 * absolute dates are handled, and they are returned unadjusted. Relative dates and every other
 * subtype throw.
 */
package tech.elvatix.riskcalc.cmx.product.iov.common

import java.time.LocalDate

import tech.elvatix.core.cm.common.AbsoluteDate
import tech.elvatix.core.cm.common.AdjustedDate
import tech.elvatix.core.cm.common.RelativeDate

object AdjustedDateUtils {
    @JvmStatic
    fun adjustDate(date: AdjustedDate): LocalDate {
        return when (date) {
            is AbsoluteDate -> date.unadjustedDate()
            is RelativeDate -> throw UnsupportedOperationException()
            else -> throw IllegalArgumentException()
        }
    }
}
