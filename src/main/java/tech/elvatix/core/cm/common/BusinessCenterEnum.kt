/*
 * Business centers an adjustment or venue can name; SSE is the only one.
 */
package tech.elvatix.core.cm.common

enum class BusinessCenterEnum {
    SSE
}
