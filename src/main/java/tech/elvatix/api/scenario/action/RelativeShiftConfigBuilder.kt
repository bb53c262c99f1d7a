/*
 * Fluent builder for RelativeShiftConfig with the instrument fixed at construction, where by sets
 * the value and ccy or percent sets the unit.
 */
package tech.elvatix.api.scenario.action

import tech.elvatix.api.scenario.ScenarioActionBuilder
import tech.elvatix.api.scenario.ScenarioTarget
import tech.elvatix.core.cm.reference.elemental.Unit
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.cm.reference.impl.Percent

class RelativeShiftConfigBuilder<V, T: ScenarioTarget>(
        val target: T,
        private val instrument: String?
): ScenarioActionBuilder<T, RelativeShiftConfig<V, T>> {
    private var value: V? = null
    private var unit: Unit? = null

    infix fun by(v: V): RelativeShiftConfigBuilder<V, T> {
        value = v
        return this
    }

    /**
     * With no argument the unit becomes CurrencyUnit.CNY, and a later percent call replaces it, as
     * ccy replaces an earlier percent.
     */
    fun ccy(c: CurrencyUnit = CurrencyUnit.CNY): RelativeShiftConfigBuilder<V, T> {
        unit = c
        return this
    }

    fun percent(): RelativeShiftConfigBuilder<V, T> {
        unit = Percent
        return this
    }

    /**
     * Both by and a unit call must come first, or the !! throws NullPointerException; for example,
     * calling by 0.01 and then percent yields a value of 0.01 in Percent, and a null instrument
     * passes through unchanged.
     */
    override fun config(): RelativeShiftConfig<V, T> {
        return RelativeShiftConfig(target, value!!, unit!!, instrument)
    }
}
