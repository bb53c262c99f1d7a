/*
 * Marks listed instruments, which are tradable items tied to a venue; unless overridden, their
 * product type is cash product.
 */
package tech.elvatix.core.cm.product.iov

import tech.elvatix.core.cm.common.BusinessCenterEnum

/**
 * 上市物为具备实际买卖关系的物品
 * 如股票、期货为可买卖物品，但期权则不可买卖，需通过构建期权产品后转换为合同ID进行合同买卖
 * 但ETF则为可买卖的ListedInstrument
 */
interface ListedInstrument : InstrumentOfValue {
    override fun productType() = ProductTypeEnum.CASH_PRODUCT
    val venue: BusinessCenterEnum
    fun venue():BusinessCenterEnum = venue
}
