/*
 * Serializable payoff with a fixed payment; payoffType serializes under the key payoff_type, and
 * the companion gives the string "constant".
 */
package tech.elvatix.riskcalc.payoff.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConstantPayoff constructor(
        val payment: Double,
        @SerialName("payoff_type")
        val payoffType: String,
) : PayoffFunction() {

    companion object {
        fun payoffType() = "constant"
    }
}
