/*
 * Describes a parallel shift by its target, size, unit, name and optional underlyer; Unit here is
 * the imported reference type, not kotlin.Unit.
 */
package tech.elvatix.api.scenario.action

import tech.elvatix.api.scenario.ScenarioConfig
import tech.elvatix.api.scenario.ScenarioTarget
import tech.elvatix.core.cm.reference.elemental.Unit

data class ParallelShiftConfig<T: ScenarioTarget>(
        override val target: T,
        val value: Double,
        val unit: Unit,
        val name: String,
        val underlyer: String?): ScenarioConfig<T>
