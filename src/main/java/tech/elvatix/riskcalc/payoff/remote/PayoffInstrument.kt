package tech.elvatix.riskcalc.payoff.remote

import kotlinx.serialization.Serializable

/**
 * An instrument as the remote pricing service reads it.
 */
@Serializable
sealed class PayoffInstrument {
    abstract val productType: String
}
