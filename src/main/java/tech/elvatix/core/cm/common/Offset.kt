/*
 * A count of periods of periodType, counted in dayType days; RelativeDate holds one.
 */
package tech.elvatix.core.cm.common

data class Offset(val period: Int, val periodType: PeriodTypeEnum, val dayType: DayTypeEnum)
