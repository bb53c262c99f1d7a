/*
 * Wraps a fixed curve starting date-time as a MarketModelConfiguration, readable only through its
 * accessor.
 */
package tech.elvatix.riskcalc.model.common

import java.time.LocalDateTime
import tech.elvatix.core.risk.model.MarketModelConfiguration

class GenericMarketModelConfig(private val curveStartingDate: LocalDateTime) : MarketModelConfiguration {
    fun curveStartingDate(): LocalDateTime = curveStartingDate
}
