/*
 * Names a market state, lists its observations of any kind, and supplies its pricing context.
 */
package tech.elvatix.core.risk.model

import tech.elvatix.core.risk.observable.Observation
import tech.elvatix.core.risk.valuation.PricingContext

interface MarketState {
    fun identifier(): String
    suspend fun observations(): List<Observation<*, *, *>>
    fun pricingContext(): PricingContext
}
