/*
 * Does the same work as the simple variant, but for SingleAssetMarketState. In shift, each new
 * quote is derived from the current one using the config's unit and value. In set, the config
 * value is used as the new quote. Each method filters by instrument only when the config names
 * one, and returns a single-tweak list.
 */
package tech.elvatix.api.scenario.dynamics.quote

import tech.elvatix.api.scenario.MarketQuote
import tech.elvatix.api.scenario.action.AbsoluteShiftConfig
import tech.elvatix.api.scenario.action.RelativeShiftConfig
import tech.elvatix.api.scenario.common.shiftedValue
import tech.elvatix.core.risk.Tweak
import tech.elvatix.riskcalc.model.singleasset.SingleAssetMarketState

object SingleAssetMSQuoteDynamics : MarketQuoteDynamics {
    override suspend fun shift(config: RelativeShiftConfig<Double, MarketQuote>): List<Tweak<*, *, *>> {
        // The lambda reads the quote from original(), so shiftedValue receives the pre-shift quote
        // as its base.
        val tweak = SingleAssetMarketState.quote_info.quote.rem {
            val ms = original()
            val old = ms.getQuote()
            shiftedValue(old, config.unit, config.value)
        }
            .let { raw ->
                config.instrument?.let { inst ->
                    raw.where { it.original().instrument == inst } ?: raw
                } ?: raw
            }
        // With a null instrument, or a null result from where, the tweak applies without an
        // instrument filter.
        return listOf(tweak)
    }

    override suspend fun set(config: AbsoluteShiftConfig<Double, MarketQuote>): List<Tweak<*, *, *>> {
        // No old quote is read here; the absolute value is passed straight to rem.
        val tweak = SingleAssetMarketState.quote_info.quote.rem(config.value)
            .let { raw ->
                config.instrument?.let { inst ->
                    raw.where { it.original().instrument == inst } ?: raw
                } ?: raw
            }
        return listOf(tweak)
    }
}
