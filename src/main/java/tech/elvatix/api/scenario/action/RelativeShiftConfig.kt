/*
 * Describes a relative shift by its target, a value of type V, its unit and an optional
 * instrument; Unit is the imported reference type.
 */
package tech.elvatix.api.scenario.action

import tech.elvatix.api.scenario.ScenarioConfig
import tech.elvatix.api.scenario.ScenarioTarget
import tech.elvatix.core.cm.reference.elemental.Unit

data class RelativeShiftConfig<V, T: ScenarioTarget>(
        override val target: T,
        val value: V,
        val unit: Unit,
        val instrument: String?): ScenarioConfig<T>
