/*
 * Implementers supply option pricing rules, and a default method picks the rule for a position's
 * priceable type.
 */
package tech.elvatix.riskcalc.valuation.common

import tech.elvatix.data.pricing.SingleAssetOptionRuleDTO
import tech.elvatix.riskcalc.payoff.singleasset.QuantPosition

interface SingleAssetOptionPricingAlgoCommon {
    fun pricingRules(): List<SingleAssetOptionRuleDTO>

    /**
     * Throws NoSuchElementException if no rule matches; the earliest match wins.
     */
    fun pricingRule(payoff: QuantPosition): SingleAssetOptionRuleDTO = pricingRules().first { it.productType == payoff.priceable.priceableTypeEnum }
}
