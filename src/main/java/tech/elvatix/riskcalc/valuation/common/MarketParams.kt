/*
 * A serializable record holding one code's closing price and its vol, r and q values.
 */
package tech.elvatix.riskcalc.valuation.common

import kotlinx.serialization.Serializable

@Serializable
data class MarketParams (val code: String,
                         val close: Double,
                         val vol: Double,
                         val r: Double,
                         val q: Double
)
