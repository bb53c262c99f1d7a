package tech.elvatix.core.cm.product.iov

/**
 * Payer - 支付方
 * Receiver - 接收方
 * BUYER - 买方
 * SELLER - 卖方
 * NONE - 不具备支付结构的商品，如货币基金
 */
enum class InstrumentOfValuePartyRoleTypeEnum {
    /**
     * valueOf is case-sensitive, so Payer and Receiver must keep their mixed case.
     */
    Payer,
    Receiver,
    BUYER,
    SELLER,
    NONE
}
