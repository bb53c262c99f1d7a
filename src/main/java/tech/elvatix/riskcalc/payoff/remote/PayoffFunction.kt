package tech.elvatix.riskcalc.payoff.remote

import kotlinx.serialization.Serializable

/**
 * What a remote instrument pays; each kind is its own subclass.
 */
@Serializable
sealed class PayoffFunction
