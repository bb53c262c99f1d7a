/*
 * Produces quote tweaks for SimpleSingleAssetMarketState. In shift, each new quote is computed
 * from the state's existing quote. In set, the configured value is applied directly. Both methods
 * narrow the tweak to the configured instrument when one is given, and return it alone in a list.
 */
package tech.elvatix.api.scenario.dynamics.quote

import tech.elvatix.api.scenario.MarketQuote
import tech.elvatix.api.scenario.action.AbsoluteShiftConfig
import tech.elvatix.api.scenario.action.RelativeShiftConfig
import tech.elvatix.api.scenario.common.shiftedValue
import tech.elvatix.core.risk.Tweak
import tech.elvatix.riskcalc.model.singleasset.simple.SimpleSingleAssetMarketState

object SimpleMSQuoteDynamics : MarketQuoteDynamics {
    override suspend fun shift(config: RelativeShiftConfig<Double, MarketQuote>): List<Tweak<*, *, *>> {
        // The block passes the quote of original() to shiftedValue together with the config's unit
        // and value to get the new quote.
        val tweak = SimpleSingleAssetMarketState.quote_info.quote.rem {
            val ms = original()
            val old = ms.getQuote()
            shiftedValue(old, config.unit, config.value)
        }.let { raw ->
            config.instrument?.let { inst ->
                raw.where { it.original().instrument == inst } ?: raw
            } ?: raw
        }
        // When instrument is null, or where returns null, the unfiltered tweak is returned.
        return listOf(tweak)
    }

    override suspend fun set(config: AbsoluteShiftConfig<Double, MarketQuote>): List<Tweak<*, *, *>> {
        // The configured value replaces the quote as given, without reading the old quote.
        val tweak = SimpleSingleAssetMarketState.quote_info.quote.rem(config.value)
            .let { raw ->
                config.instrument?.let { inst ->
                    raw.where { it.original().instrument == inst } ?: raw
                } ?: raw
            }
        return listOf(tweak)
    }
}
