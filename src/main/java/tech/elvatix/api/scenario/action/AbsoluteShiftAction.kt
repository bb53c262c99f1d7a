/*
 * Declares a suspendable action that applies an absolute-shift config to its target and returns
 * the resulting tweaks.
 */
package tech.elvatix.api.scenario.action

import tech.elvatix.api.scenario.ScenarioAction
import tech.elvatix.api.scenario.ScenarioTarget
import tech.elvatix.core.risk.Tweak

interface AbsoluteShiftAction<V, T: ScenarioTarget>: ScenarioAction<T> {
    suspend fun set(config: AbsoluteShiftConfig<V, T>): List<Tweak<*, *, *>>
}
