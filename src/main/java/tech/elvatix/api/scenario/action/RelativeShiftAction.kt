/*
 * Declares a suspendable action that applies a relative-shift config to its target and returns the
 * resulting tweaks.
 */
package tech.elvatix.api.scenario.action

import tech.elvatix.api.scenario.ScenarioAction
import tech.elvatix.api.scenario.ScenarioTarget
import tech.elvatix.core.risk.Tweak

interface RelativeShiftAction<V, T: ScenarioTarget>: ScenarioAction<T> {
    suspend fun shift(config: RelativeShiftConfig<V, T>): List<Tweak<*, *, *>>
}
