/*
 * Calibrates a market state of type MS into a calibrated model CMM, and exposes its configuration.
 */
package tech.elvatix.core.risk.model

interface MarketModel<MS : MarketState, CMM: CalibratedMarketModel> {

    suspend fun marketModelConfiguration(): MarketModelConfiguration

    suspend fun calibrate(marketState: MS): CMM
}
