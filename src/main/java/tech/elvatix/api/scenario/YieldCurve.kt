/*
 * Target object for yield curves; parallelShift starts a builder bound to it under the given name.
 */
package tech.elvatix.api.scenario

import tech.elvatix.api.scenario.action.ParallelShiftConfigBuilder

object YieldCurve: ScenarioTarget {
    fun parallelShift(name: String): ParallelShiftConfigBuilder<YieldCurve> {
        return ParallelShiftConfigBuilder(YieldCurve, name)
    }
}
