/*
 * Collects a period count, unit and day type, and build turns them into an Offset.
 */
package tech.elvatix.api.product.builder

import tech.elvatix.api.APIBuilder
import tech.elvatix.core.cm.common.DayTypeEnum
import tech.elvatix.core.cm.common.Offset
import tech.elvatix.core.cm.common.PeriodTypeEnum

class DateOffsetBuilder : APIBuilder<Offset> {
    var period: Int? = null
    var periodType: PeriodTypeEnum? = null
    var dayType: DayTypeEnum = DayTypeEnum.BUSINESS

    // Period DSL

    fun Int.day() {
        // Calling 3.day() sets both count and unit; a later call such as 1.month() replaces both.
        period = this
        periodType = PeriodTypeEnum.DAY
    }

    fun Int.month() {
        period = this
        periodType = PeriodTypeEnum.MONTH
    }

    fun Int.year() {
        period = this
        periodType = PeriodTypeEnum.YEAR
    }

    fun Int.week() {
        period = this
        periodType = PeriodTypeEnum.WEEK
    }

    /**
     * Throws unless one of the period functions has been called.
     */
    override fun build(): Offset = Offset(
            period!!,
            periodType!!,
            dayType
    )
}
