/*
 * Holds one trade's pricing response, keeping error strings beside the results.
 */
package tech.elvatix.riskcalc.valuation.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each pricingResult entry maps string keys to Double values.
 */
@Serializable
data class RemotePricingResult(
    @SerialName("trade_id")
    val tradeId: String,
    @SerialName("pricing_result")
    val pricingResult: List<Map<String, Double>>,
    val errors: List<String>
)
