/*
 * Carries one remote pricing request as serializable data, pairing payoff positions with market
 * parameters.
 */
package tech.elvatix.riskcalc.valuation.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tech.elvatix.riskcalc.payoff.remote.PayoffPosition

/**
 * Only payoff and cmm keep their property names as JSON keys.
 */
@Serializable
data class RemotePricingRequest
(
    @SerialName("valuation_date")
    val valuationDate: String,
    val payoff: List<PayoffPosition>,
    val cmm: List<MarketParams>,
    @SerialName("product_type")
    val productType: String,
    @SerialName("request_id")
    val requestId: String
)
