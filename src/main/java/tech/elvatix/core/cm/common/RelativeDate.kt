package tech.elvatix.core.cm.common

/**
 * A date given as an offset, before adjustment.
 */
data class RelativeDate(val offset: Offset, val adjustment: BusinessDayAdjustment) : AdjustedDate
