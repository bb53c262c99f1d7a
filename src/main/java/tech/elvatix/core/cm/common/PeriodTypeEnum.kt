/*
 * Units an Offset's period counts in: day, week, month or year.
 */
package tech.elvatix.core.cm.common

enum class PeriodTypeEnum {
    DAY, WEEK, MONTH, YEAR
}
