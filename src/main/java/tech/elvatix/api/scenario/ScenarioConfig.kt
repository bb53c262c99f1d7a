/*
 * Turns a target's config into a named Scenario by collecting tweaks from each registered dynamics
 * in order.
 */
package tech.elvatix.api.scenario

import tech.elvatix.core.risk.Scenario
import tech.elvatix.util.Logging
import tech.elvatix.util.logger

interface ScenarioConfig<T : ScenarioTarget> : Logging {
    val target: T

    suspend fun scenario(name: String = target.toString()): Scenario {
        val tweaks = ScenarioApi.dynamics(target).flatMap { it.transform(this) }
        // An empty result is only logged, and a Scenario with no tweaks is still returned.
        if (tweaks.isEmpty())
            logger.warn("${target}'s config ${this} does not generate any tweaks")
        return Scenario(name, tweaks)
    }
}
