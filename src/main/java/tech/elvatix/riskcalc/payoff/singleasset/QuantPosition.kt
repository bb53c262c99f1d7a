/*
 * Holds a position's identifier, quantity and priceable, and is used as a payoff.
 */
package tech.elvatix.riskcalc.payoff.singleasset

import tech.elvatix.core.risk.payoff.Payoff
import tech.elvatix.data.quant.product.QuantPriceable

class QuantPosition(
        val positionId: String,
        val quantity: Double,
        val priceable: QuantPriceable
) : Payoff
