/*
 * Kinds of business-center time; CLOSE is the only one defined.
 */
package tech.elvatix.core.cm.common

enum class BusinessCenterTimeTypeEnum {
    CLOSE
}
