/*
 * Turns a yield-curve scenario config into market-state tweaks on the risk-free rate of the simple
 * single-asset model. transform sends parallel-shift configs to parallelShift and rejects all
 * other configs. parallelShift builds one tweak that replaces the rate with its shifted value and
 * applies only to priceables named in the config, optionally narrowed to one instrument.
 */
package tech.elvatix.api.scenario.dynamics.curve

import tech.elvatix.api.scenario.ScenarioConfig
import tech.elvatix.api.scenario.ScenarioDynamics
import tech.elvatix.api.scenario.YieldCurve
import tech.elvatix.api.scenario.action.ParallelShiftAction
import tech.elvatix.api.scenario.action.ParallelShiftConfig
import tech.elvatix.api.scenario.common.shiftedValue
import tech.elvatix.core.risk.Tweak
import tech.elvatix.data.model.ModelTypeEnum
import tech.elvatix.riskcalc.model.singleasset.simple.SimpleSingleAssetMarketState

object SimpleCurveDynamics : ScenarioDynamics<YieldCurve>, ParallelShiftAction<YieldCurve> {
    override suspend fun transform(config: ScenarioConfig<YieldCurve>): List<Tweak<*, *, *>> = when (config) {
        is ParallelShiftConfig -> parallelShift(config)
        else -> throw IllegalArgumentException("$config not supported")
    }

    override suspend fun parallelShift(config: ParallelShiftConfig<YieldCurve>): List<Tweak<*, *, *>> {
        val tweakTemplate = SimpleSingleAssetMarketState.r_info.r.rem {
            // The cast fails unless the RISK_FREE_CURVE model data is a Number.
            val original = original().getModelData(ModelTypeEnum.RISK_FREE_CURVE) as Number
            shiftedValue(original.toDouble(), config.unit, config.value)
        }.where { it.original().priceableId == config.name }
        // With no underlyer the template is used as is; otherwise the filter keeps the name match
        // and also requires the instrument to equal the underlyer.
        val tweak = config.underlyer?.let { include ->
            tweakTemplate.where { it.original().priceableId == config.name && it.original().instrument == include }
        } ?: tweakTemplate
        return listOf(tweak)
    }
}
