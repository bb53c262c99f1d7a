/*
 * Carries one delta result for a priceable by combining the priceable, error and delta views.
 */
package tech.elvatix.core.risk.measure.coordinate

import tech.elvatix.core.risk.measure.RiskResult

data class DeltaResult(
        override val instrumentId: String,
        override val delta: Double?,
        override val shift: Double,
        override val priceableId: String,
        override val errorMessage: String? = null
) : RiskResult, PriceableCoordinate, ErrorCoordinate, DeltaCoordinate
