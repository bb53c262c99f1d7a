/*
 * Prices a QuantPosition by Monte Carlo under a lognormal single-asset model, taking spot, vol, r
 * and q from the SimpleSingleAssetCMM and returning a CNY present value. The pricing rule chosen
 * for the position supplies the Black MC pricer parameters. A scenario active in the current
 * context that carries a tweak aimed at mcParam_info overrides those parameters.
 */
package tech.elvatix.riskcalc.valuation.singleasset.exotic

import java.time.LocalDateTime
import java.util.Stack

import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.risk.Scenario
import tech.elvatix.core.risk.Scenarios
import tech.elvatix.core.risk.Tweak
import tech.elvatix.core.risk.TweakTarget
import tech.elvatix.core.risk.measure.PV
import tech.elvatix.core.risk.measure.PresentValue
import tech.elvatix.core.risk.valuation.PricingAlgorithm
import tech.elvatix.data.pricing.SingleAssetOptionRuleDTO
import tech.elvatix.data.quant.library.common.impl.BlackMcPricerParams
import tech.elvatix.data.quant.library.mc.McPricerSingleAssetLognormal
import tech.elvatix.riskcalc.model.singleasset.simple.SimpleSingleAssetCMM
import tech.elvatix.riskcalc.payoff.singleasset.QuantPosition
import tech.elvatix.riskcalc.payoff.singleasset.TemplateMcPayoff
import tech.elvatix.riskcalc.valuation.common.SingleAssetOptionPricingAlgoCommon
import tech.elvatix.util.Logging

class ExoticSingleAssetPricingAlgorithm(
        val pricingRules: List<SingleAssetOptionRuleDTO>,
        val valuationTime: LocalDateTime
) : PricingAlgorithm<QuantPosition, SimpleSingleAssetCMM>, SingleAssetOptionPricingAlgoCommon, Logging {
    /**
     * The position's priceable must be a TemplateMcPayoff; any other type makes the cast below
     * throw a ClassCastException.
     */
    override suspend fun presentValue(payoff: QuantPosition, cmm: SimpleSingleAssetCMM): PV {
        val rule = pricingRule(payoff)
        val spot = cmm.quote()
        val vol = cmm.vol()
        val r = cmm.r()
        val q = cmm.q()

        val instrument = payoff.priceable as TemplateMcPayoff

        // Only the pv field of the pricer result is kept, and the currency is fixed to CNY
        // whatever the instrument.
        return PresentValue(McPricerSingleAssetLognormal.pv(
                instrument,
                valuationTime,
                spot,
                vol,
                r,
                q,
                mcParam(rule)
        ).pv, CurrencyUnit.CNY)
    }

    /**
     * Hands the constructor's rules to SingleAssetOptionPricingAlgoCommon, whose pricingRule is
     * called at the start of presentValue.
     */
    override fun pricingRules(): List<SingleAssetOptionRuleDTO> {
        return pricingRules
    }

    /**
     * Singleton tweak target with no entity; tweaks aimed at it produce a BlackMcPricerParams, and
     * mcParam matches them either by identity or through their whereClause.
     */
    object mcParam_info : TweakTarget<mcParam_info, Nothing, BlackMcPricerParams> {
        override val entity: Nothing? = null
    }

    /**
     * If MC param is tweaked from outside, gets it from the current scenario path.
     * Otherwise gets it from the node.
     */
    suspend fun mcParam(rule: SingleAssetOptionRuleDTO): BlackMcPricerParams {
        val scenarios = Scenarios.currentScenarios()
        val stackToWalk = Stack<Scenario>()
        stackToWalk.addAll(scenarios)
        var value : BlackMcPricerParams? = null
        // Scenarios pop in reverse list order and the walk stops at the first value, so the latest
        // matching scenario in the list wins. Within one scenario, the first matching tweak is
        // used.
        while (value == null && stackToWalk.isNotEmpty()) {
            // For scenarios [A, B], both tweaking mcParam_info, B is popped first and its value
            // ends the loop.
            val scen = stackToWalk.pop()
            val tweak = scen.tweaks.find {
                val fullMatch = it.target == mcParam_info
                // A tweak also counts when its whereClause accepts mcParam_info; the cast types
                // the tweak so whereClause can be called with that target.
                val partialMatch = if (it.target is mcParam_info) (it as Tweak<mcParam_info, Nothing, BlackMcPricerParams>).whereClause(mcParam_info) else false
                fullMatch || partialMatch
            }
            if (tweak != null) {
                value = (tweak as Tweak<mcParam_info, Nothing, BlackMcPricerParams>).func(mcParam_info)
            }
        }
        // Falls back to the rule's parameters when no tweak matched.
        return value ?: mcParam_node(rule)
    }

    /**
     * Requires the rule's pricer to hold BlackMcPricerParams, or the cast throws.
     */
    fun mcParam_node(rule: SingleAssetOptionRuleDTO) = rule.pricer.pricerParams as BlackMcPricerParams
}
