/*
 * Pairs one simulated date with the underlier spot at that date.
 */
package tech.elvatix.riskcalc.payoff.singleasset

import java.time.LocalDateTime

data class McPointSingleAsset(
        val date : LocalDateTime,
        val spot : Double
)
