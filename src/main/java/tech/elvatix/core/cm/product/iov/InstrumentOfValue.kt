/*
 * Declares what every instrument of value provides: an ID, party roles, an asset class and a
 * product type, plus the currency and payoff abilities of the interfaces it extends.
 */
package tech.elvatix.core.cm.product.iov

import tech.elvatix.core.cm.product.iov.feature.ContractCurrencyFeature
import tech.elvatix.core.risk.payoff.PayoffParameter

interface InstrumentOfValue: ContractCurrencyFeature, PayoffParameter {
    /**
     * 唯一ID，可根据实际业务需要，使用合同ID/产品ID
     */
    val instrumentId: String
    fun instrumentId(): String = instrumentId
    fun roles(): List<InstrumentOfValuePartyRoleTypeEnum>
    fun assetClassType(): InstrumentAssetClassTypeEnum
    fun productType(): ProductTypeEnum

}
