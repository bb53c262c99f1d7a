/*
 * Target object for market quotes; its calls start Double-valued builders bound to this target.
 */
package tech.elvatix.api.scenario

import tech.elvatix.api.scenario.action.AbsoluteShiftConfigBuilder
import tech.elvatix.api.scenario.action.RelativeShiftConfigBuilder

object MarketQuote: ScenarioTarget {
    /**
     * inst defaults to null here, unlike set, where it is required.
     */
    fun shift(inst: String? = null): RelativeShiftConfigBuilder<Double, MarketQuote> {
        return RelativeShiftConfigBuilder(MarketQuote, inst)
    }

    fun set(inst: String): AbsoluteShiftConfigBuilder<Double, MarketQuote> {
        return AbsoluteShiftConfigBuilder(MarketQuote, inst)
    }
}
