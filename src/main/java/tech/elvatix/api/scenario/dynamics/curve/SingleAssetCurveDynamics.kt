/*
 * Turns a yield-curve scenario config into a tweak that bumps the named discount curve of the
 * single-asset model. transform accepts only parallel-shift configs and throws for any other
 * config. The tweak looks up the curve node by the config name and applies only where curveName
 * equals that same name.
 */
package tech.elvatix.api.scenario.dynamics.curve

import tech.elvatix.api.scenario.ScenarioConfig
import tech.elvatix.api.scenario.ScenarioDynamics
import tech.elvatix.api.scenario.YieldCurve
import tech.elvatix.api.scenario.action.ParallelShiftAction
import tech.elvatix.api.scenario.action.ParallelShiftConfig
import tech.elvatix.core.cm.reference.impl.Percent
import tech.elvatix.core.risk.Tweak
import tech.elvatix.riskcalc.model.singleasset.SingleAssetCMM

object SingleAssetCurveDynamics : ScenarioDynamics<YieldCurve>, ParallelShiftAction<YieldCurve> {
    override suspend fun transform(config: ScenarioConfig<YieldCurve>): List<Tweak<*, *, *>> {
        return when (config) {
            is ParallelShiftConfig -> parallelShift(config)
            else -> throw IllegalArgumentException("$config not supported")
        }
    }

    override suspend fun parallelShift(config: ParallelShiftConfig<YieldCurve>): List<Tweak<*, *, *>> {
        return listOf(SingleAssetCMM.discountCurve_info.discountCurve.rem {
            val cmm = original()
            val original = cmm.discountCurve_node(config.name)
            // Percent values are divided by 100 first, so 5 Percent calls bumpPercent(0.05); any
            // other unit passes the raw value to bump.
            when (config.unit) {
                is Percent -> original.bumpPercent(config.value / 100.0)
                else -> original.bump(config.value)
            }
        }.where { it.curveName == config.name })
    }
}
