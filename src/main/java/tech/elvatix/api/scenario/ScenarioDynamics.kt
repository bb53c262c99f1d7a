/*
 * Maps a config for target T to the tweaks it produces.
 */
package tech.elvatix.api.scenario

import tech.elvatix.core.risk.Tweak

interface ScenarioDynamics<T: ScenarioTarget> {
    suspend fun transform(config: ScenarioConfig<T>): List<Tweak<*, *, *>>
}
