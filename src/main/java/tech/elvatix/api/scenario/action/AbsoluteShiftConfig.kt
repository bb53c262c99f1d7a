/*
 * Holds the target, the value to set and an optional instrument for an absolute shift.
 */
package tech.elvatix.api.scenario.action

import tech.elvatix.api.scenario.ScenarioConfig
import tech.elvatix.api.scenario.ScenarioTarget

data class AbsoluteShiftConfig<V, T: ScenarioTarget>(
        override val target: T,
        val value: V,
        val instrument: String?): ScenarioConfig<T>
