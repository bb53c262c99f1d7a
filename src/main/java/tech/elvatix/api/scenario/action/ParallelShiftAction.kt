/*
 * Declares a suspendable action that applies a parallel-shift config to its target and returns the
 * resulting tweaks.
 */
package tech.elvatix.api.scenario.action

import tech.elvatix.api.scenario.ScenarioAction
import tech.elvatix.api.scenario.ScenarioTarget
import tech.elvatix.core.risk.Tweak

interface ParallelShiftAction<T: ScenarioTarget>: ScenarioAction<T> {
    suspend fun parallelShift(config: ParallelShiftConfig<T>): List<Tweak<*, *, *>>
}
