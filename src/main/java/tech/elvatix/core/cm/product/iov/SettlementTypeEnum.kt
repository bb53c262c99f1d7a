/*
 * Enumerates the settlement methods; unlike the other enums here, these constants carry no
 * description.
 */
package tech.elvatix.core.cm.product.iov

enum class SettlementTypeEnum {
    CASH,
    PHYSICAL,
    ELECTION,
    CASH_OR_PHYSICAL
}
