/*
 * Concrete position made of an AssetImpl, a quantity and an optional book. It takes its pricing
 * key and present value from Position's defaults and identifies itself by its position id.
 */
package tech.elvatix.core.cm

import java.math.BigDecimal

import tech.elvatix.core.cm.asset.AssetImpl
import tech.elvatix.core.cm.product.iov.InstrumentOfValue

data class TradePosition(val positionId: String,
                         override val asset: AssetImpl<InstrumentOfValue>,
                         override val quantity: BigDecimal,
                         override val positionBook: String?): Position<AssetImpl<InstrumentOfValue>> {

    override fun priceableId(): String {
        return positionId
    }
}
