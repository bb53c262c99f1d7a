/*
 * Sends the instrument id to the remote service under instrument_id.
 */
package tech.elvatix.riskcalc.payoff.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SecurityInstrument(@SerialName("instrument_id") val instrumentId: String)
