/*
 * Pairs a date with the business-day adjustment that applies to it; the companion builds one with
 * convention NONE and no business centers.
 */
package tech.elvatix.core.cm.common

import java.time.LocalDate

data class AbsoluteDate(private val unadjustedDate: LocalDate, val adjustment: BusinessDayAdjustment) : AdjustedDate {
    fun unadjustedDate(): LocalDate = unadjustedDate

    companion object {
        /**
         * The date as it stands, with no adjustment.
         */
        fun fromLocalDate(date: LocalDate) = AbsoluteDate(date, BusinessDayAdjustment(BusinessDayConventionTypeEnum.NONE, listOf()))
    }
}
