/*
 * The pricing time, pricing context and context name a valuation runs under.
 */
package tech.elvatix.core.risk.valuation

import java.time.LocalDateTime

interface PVRMConfiguration {
    suspend fun pricingTime(): LocalDateTime
    suspend fun pricingContext(): PricingContext
    fun contextName(): String
}
