/*
 * Bundles pricing context, valuation date and instrument; the generated equals and hashCode
 * compare all three private properties.
 */
package tech.elvatix.riskcalc.model.common

import java.time.LocalDate
import tech.elvatix.core.risk.valuation.PricingContext

data class MarketStateGetQuoteKey(
    private val pricingContext: PricingContext,
    private val valuationDate: LocalDate,
    private val instrument: String
)
