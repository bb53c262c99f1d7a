/*
 * Kinds of day an Offset counts in; BUSINESS is the only one.
 */
package tech.elvatix.core.cm.common

enum class DayTypeEnum {
    BUSINESS
}
