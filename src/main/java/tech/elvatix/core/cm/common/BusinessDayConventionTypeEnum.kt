/*
 * Business-day conventions; NONE is the only one, and AbsoluteDate.fromLocalDate uses it.
 */
package tech.elvatix.core.cm.common

enum class BusinessDayConventionTypeEnum {
    NONE
}
