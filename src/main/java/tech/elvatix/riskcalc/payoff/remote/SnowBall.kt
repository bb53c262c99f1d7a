/*
 * Holds a snowball payoff as a serializable PayoffInstrument, mapping snake_case JSON keys onto an
 * underlying, barrier and payment schedules, and an nkoPayment function.
 */
package tech.elvatix.riskcalc.payoff.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any listed key is missing.
 */
@Serializable
data class SnowBall(
    @SerialName("product_type")
    override val productType: String,
    val underlying: SecurityInstrument,
    @SerialName("observation_dates")
    val observationDates: List<String>,
    @SerialName("barriers")
    val barriers: List<Double>,
    @SerialName("barrier_direction")
    val barrierDirection: String,
    @SerialName("payments")
    val payments: List<Double>,
    @SerialName("payment_dates")
    val paymentDates: List<String>,
    @SerialName("nko_payment")
    val nkoPayment: PayoffFunction
) : PayoffInstrument()
