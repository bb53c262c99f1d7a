/*
 * Supplies the built-in table that ScenarioApi loads by class name, mapping each of the two
 * targets to two dynamics; ScenarioConfig applies them in list order, so that order sets the tweak
 * order.
 */
package tech.elvatix.api.scenario

import tech.elvatix.api.scenario.dynamics.curve.SimpleCurveDynamics
import tech.elvatix.api.scenario.dynamics.curve.SingleAssetCurveDynamics
import tech.elvatix.api.scenario.dynamics.quote.SimpleMSQuoteDynamics
import tech.elvatix.api.scenario.dynamics.quote.SingleAssetMSQuoteDynamics

object DefaultScenarioRegistry: ScenarioRegistry {
    /**
     * The getter builds a fresh map on each read.
     */
    override val registry: Map<ScenarioTarget, List<ScenarioDynamics<*>>>
        get() = hashMapOf(
            ScenarioApi.marketQuote to listOf(
                SimpleMSQuoteDynamics,
                SingleAssetMSQuoteDynamics
            ),
            ScenarioApi.yieldCurve to listOf(
                SimpleCurveDynamics,
                SingleAssetCurveDynamics
            )
        )
}
