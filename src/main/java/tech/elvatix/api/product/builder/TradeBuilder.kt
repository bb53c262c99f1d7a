/*
 * Gathers trade fields and positions added through position blocks, then builds each position in
 * the order added into one Trade.
 */
package tech.elvatix.api.product.builder

import java.time.LocalDate

import tech.elvatix.api.APIBuilder
import tech.elvatix.core.cm.Trade

class TradeBuilder : APIBuilder<Trade> {
    var tradeId: String? = null
    var trader: String? = null
    var book: String? = null
    var tradeDate: LocalDate = LocalDate.now()
    var positionBuilders = mutableListOf<PositionBuilder>()

    fun position(init: PositionBuilder.() -> Unit) {
        val pb = PositionBuilder().apply(init)
        positionBuilders.add(pb)
    }

    override fun build(): Trade {
        // Throws if tradeId or book is unset; trader may stay null.
        return Trade(tradeId!!, tradeDate, positionBuilders.map { it.build() }, book!!, trader)
    }
}
