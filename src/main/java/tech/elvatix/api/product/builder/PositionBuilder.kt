/*
 * Assembles a TradePosition from an id, an optional book, a quantity and an asset configured
 * through a nested AssetBuilder.
 */
package tech.elvatix.api.product.builder

import java.math.BigDecimal

import tech.elvatix.api.APIBuilder
import tech.elvatix.core.cm.TradePosition

/**
 * Builder for TradePosition
 */
class PositionBuilder : APIBuilder<TradePosition> {
    var positionId: String? = null
    var book: String? = null
    var quantity: BigDecimal = BigDecimal.ONE
    var assetBuilder: AssetBuilder = AssetBuilder()

    /**
     * Every call runs init on the same AssetBuilder, so repeated calls add to one asset.
     */
    fun asset(init: AssetBuilder.() -> Unit) {
        assetBuilder.init()
    }

    override fun build(): TradePosition {
        // An unset positionId throws NullPointerException; book may stay null.
        return TradePosition(positionId!!, assetBuilder.build(), quantity, book)
    }
}
