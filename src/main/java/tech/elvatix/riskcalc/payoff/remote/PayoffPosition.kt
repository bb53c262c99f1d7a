/*
 * Serializable payoff pairing a position id, quantity and instrument; the id's serialized key is
 * position_id.
 */
package tech.elvatix.riskcalc.payoff.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tech.elvatix.core.risk.payoff.Payoff

@Serializable
data class PayoffPosition(
        @SerialName("position_id")
        val positionId: String,
        val quantity: Double,
        val instrument: PayoffInstrument
) : Payoff
