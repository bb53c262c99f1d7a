/*
 * Fluent builder for ParallelShiftConfig where by sets the size, ccy or percent sets the unit, and
 * underlyer is optional; config needs both size and unit.
 */
package tech.elvatix.api.scenario.action

import tech.elvatix.api.scenario.ScenarioActionBuilder
import tech.elvatix.api.scenario.ScenarioTarget
import tech.elvatix.core.cm.reference.elemental.Unit
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.cm.reference.impl.Percent

class ParallelShiftConfigBuilder<T: ScenarioTarget>(
        val target: T,
        private val name: String): ScenarioActionBuilder<T, ParallelShiftConfig<T>> {
    private var value: Double? = null
    private var unit: Unit? = null
    private var underlyer: String? = null

    infix fun by(v: Double): ParallelShiftConfigBuilder<T> {
        value = v
        return this
    }

    /**
     * Defaults to CurrencyUnit.CNY when called without an argument, and whichever of ccy or
     * percent runs last decides the unit.
     */
    fun ccy(c: CurrencyUnit = CurrencyUnit.CNY): ParallelShiftConfigBuilder<T> {
        unit = c
        return this
    }

    fun percent(): ParallelShiftConfigBuilder<T> {
        unit = Percent
        return this
    }

    fun underlyer(inst: String): ParallelShiftConfigBuilder<T> {
        underlyer = inst
        return this
    }

    /**
     * Throws NullPointerException if by or a unit call was skipped, while underlyer may stay null.
     */
    override fun config(): ParallelShiftConfig<T> {
        return ParallelShiftConfig(target, value!!, unit!!, name, underlyer)
    }
}
