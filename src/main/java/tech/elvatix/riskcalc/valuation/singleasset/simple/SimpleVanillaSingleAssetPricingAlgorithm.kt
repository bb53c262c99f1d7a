/*
 * Values a vanilla single-asset option position with an analytic Black-Scholes pricer.
 * presentValue picks the pricing rule for the position and reads quote, vol, r and q from the
 * market model. It then runs the rule's pricer on the Default dispatcher and scales the result by
 * the position quantity. The constructor's valuation time goes into every pricing call.
 */
package tech.elvatix.riskcalc.valuation.singleasset.simple

import java.time.LocalDateTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.risk.measure.PV
import tech.elvatix.core.risk.measure.PresentValue
import tech.elvatix.core.risk.valuation.PricingAlgorithm
import tech.elvatix.data.pricing.SingleAssetOptionRuleDTO
import tech.elvatix.data.quant.library.common.impl.BlackScholesAnalyticPricer
import tech.elvatix.data.quant.pricer.BlackPricer
import tech.elvatix.data.quant.product.QuantPriceable
import tech.elvatix.riskcalc.model.singleasset.simple.SimpleSingleAssetCMM
import tech.elvatix.riskcalc.payoff.singleasset.QuantPosition
import tech.elvatix.riskcalc.valuation.common.SingleAssetOptionPricingAlgoCommon
import tech.elvatix.util.Logging
import tech.elvatix.util.logger

/**
 * 挂钩现货标的的期权的Black-Scholes定价（解析解）
 */
class SimpleVanillaSingleAssetPricingAlgorithm
(
        val pricingRules: List<SingleAssetOptionRuleDTO>,
        val valuationTime: LocalDateTime
) : PricingAlgorithm<QuantPosition, SimpleSingleAssetCMM>,
        SingleAssetOptionPricingAlgoCommon,
        Logging {
    override suspend fun presentValue(payoff: QuantPosition, cmm: SimpleSingleAssetCMM): PV {
        val rule = pricingRule(payoff)
        val quantity = payoff.quantity
        // This unpacks a four-element list in the order quote, vol, r, q. The order must match the
        // s, v, r, q names and the argument order of price.
        val (s, v, r, q) = with(cmm) { listOf(quote(), vol(), r(), q()) }
        val quantPriceable = payoff.priceable
        logger().debug("thread:${Thread.currentThread().id}(${Thread.currentThread().name})-start pricing for ${payoff.positionId} ...")
        val result = price(quantPriceable, s, v, r, q, rule.pricer)
        logger().debug("thread:${Thread.currentThread().id}(${Thread.currentThread().name})-pricing finished for ${payoff.positionId} ...")
        // The value from price is scaled by quantity, for example 2.5 times 100 gives 250. The
        // currency is always CNY.
        return PresentValue(quantity * result, CurrencyUnit.CNY)

    }

    /**
     * @param vol  for Black Pricer
     */
    suspend fun price(quantPriceable: QuantPriceable, quote: Double, vol: Double, r: Double, q: Double, pricer: BlackScholesAnalyticPricer): Double {
        // The pricing runs on the Default dispatcher, and the calling coroutine suspends until the
        // value comes back.
        return withContext(Dispatchers.Default) {

            Thread.sleep(300L)
            BlackPricer.blackScholesAnalyticPV(valuationTime, quantPriceable, quote, vol, r, q, pricer)
        }
    }

    // This returns the rule list given to the constructor through the shared interface.
    override fun pricingRules(): List<SingleAssetOptionRuleDTO> = pricingRules
}
