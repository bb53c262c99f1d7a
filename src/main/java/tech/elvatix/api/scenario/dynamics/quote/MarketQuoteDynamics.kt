/*
 * Turns a market-quote scenario config into tweaks by dispatching on its class. Relative shift
 * configs go to shift, absolute ones go to set, and any other config throws
 * IllegalArgumentException. Implementers supply only shift and set for their own market-state
 * type.
 */
package tech.elvatix.api.scenario.dynamics.quote

import tech.elvatix.api.scenario.MarketQuote
import tech.elvatix.api.scenario.ScenarioConfig
import tech.elvatix.api.scenario.ScenarioDynamics
import tech.elvatix.api.scenario.action.AbsoluteShiftAction
import tech.elvatix.api.scenario.action.AbsoluteShiftConfig
import tech.elvatix.api.scenario.action.RelativeShiftAction
import tech.elvatix.api.scenario.action.RelativeShiftConfig
import tech.elvatix.core.risk.Tweak

/**
 * Scenario objects with data type MarketQuote.
 */
interface MarketQuoteDynamics :
    ScenarioDynamics<MarketQuote>,
    RelativeShiftAction<Double, MarketQuote>,
    AbsoluteShiftAction<Double, MarketQuote> {
    /**
     * Only the config's class is tested, because generic arguments are erased at run time, so both
     * casts assume Double values and MarketQuote data.
     */
    override suspend fun transform(config: ScenarioConfig<MarketQuote>): List<Tweak<*, *, *>> {
        return when (config) {
            is RelativeShiftConfig<*, *> -> shift(config as RelativeShiftConfig<Double, MarketQuote>)
            is AbsoluteShiftConfig<*, *> -> set(config as AbsoluteShiftConfig<Double, MarketQuote>)
            else -> throw IllegalArgumentException("$config not supported")
        }
    }

}
