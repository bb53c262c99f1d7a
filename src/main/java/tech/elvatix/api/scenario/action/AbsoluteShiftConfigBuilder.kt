/*
 * Collects a value through the infix use call and builds an AbsoluteShiftConfig from it, so use
 * must run before config.
 */
package tech.elvatix.api.scenario.action

import tech.elvatix.api.scenario.ScenarioActionBuilder
import tech.elvatix.api.scenario.ScenarioTarget

class AbsoluteShiftConfigBuilder<V, T: ScenarioTarget>(
        val target: T,
        private val instrument: String
): ScenarioActionBuilder<T, AbsoluteShiftConfig<V, T>> {
    private var value: V? = null

    infix fun use(v: V): AbsoluteShiftConfigBuilder<V, T> {
        value = v
        return this
    }

    /**
     * Throws NullPointerException through value!! when use was never called.
     */
    override fun config(): AbsoluteShiftConfig<V, T> {
        return AbsoluteShiftConfig(target, value!!, instrument)
    }
}
