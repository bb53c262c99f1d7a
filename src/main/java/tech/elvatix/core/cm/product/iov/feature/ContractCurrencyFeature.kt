/*
 * Exposes a contract's currencies; a multi-currency contract returns every currency it uses.
 */
package tech.elvatix.core.cm.product.iov.feature

import tech.elvatix.core.cm.reference.impl.CurrencyUnit

interface ContractCurrencyFeature {
    /**
     * 支持多币种合约。需多币种时，请都传入
     * 币种
     */
    fun contractCurrencies(): List<CurrencyUnit>

}
