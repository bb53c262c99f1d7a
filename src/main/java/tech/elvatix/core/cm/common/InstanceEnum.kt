/*
 * Which instance of a valuation date a quote or model belongs to.
 */
package tech.elvatix.core.cm.common

enum class InstanceEnum {
    CLOSE, INTRADAY, OTHER
}
