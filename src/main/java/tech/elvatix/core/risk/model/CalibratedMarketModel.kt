/*
 * Calibrated model that exposes its market state and a measure map for each priceable, which is
 * empty unless overridden.
 */
package tech.elvatix.core.risk.model

import tech.elvatix.core.risk.asset.Priceable
import tech.elvatix.core.risk.measure.MeasureMap

interface CalibratedMarketModel {

    suspend fun marketState(): MarketState

    suspend fun measureMap(priceable: Priceable): MeasureMap = MeasureMap.empty()
}
