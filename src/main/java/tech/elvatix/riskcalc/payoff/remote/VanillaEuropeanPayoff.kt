/*
 * Holds the strike and option type of a European payoff function decoded from JSON.
 */
package tech.elvatix.riskcalc.payoff.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing payoff_type key decodes as "constant".
 */
@Serializable
data class VanillaEuropeanPayoff(
        @SerialName("strike") val strike: Double,
        @SerialName("option_type") val optionType: String,
        @SerialName("payoff_type") val payoffType: String = "constant"
): PayoffFunction()
