/*
 * Carries one present-value result for a priceable by combining the priceable, value and error
 * views.
 */
package tech.elvatix.core.risk.measure.coordinate

import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.risk.measure.RiskResult

data class PVResult(
        override val pv: Double?,
        override val currency: CurrencyUnit?,
        override val priceableId: String,
        override val errorMessage: String? = null
) : RiskResult, PriceableCoordinate, PVCoordinate, ErrorCoordinate
