/*
 * Holds a European option decoded from snake_case JSON as a payoff instrument with a nested
 * underlying; dates and option type stay unparsed strings.
 */
package tech.elvatix.riskcalc.payoff.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VanillaEuropean(
        @SerialName("product_type") override val productType: String,
        val underlying: SecurityInstrument,
        val strike: Double,
        @SerialName("expiration_date") val expirationDate: String,
        @SerialName("option_type") val optionType: String,
        @SerialName("delivery_date") val deliveryDate: String
): PayoffInstrument()
