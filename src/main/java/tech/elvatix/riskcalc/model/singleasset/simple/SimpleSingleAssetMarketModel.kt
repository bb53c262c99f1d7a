/*
 * Market model whose calibration does no fitting, and whose configuration is the object passed at
 * construction, returned unchanged.
 */
package tech.elvatix.riskcalc.model.singleasset.simple

import tech.elvatix.core.risk.model.MarketModel
import tech.elvatix.core.risk.model.MarketModelConfiguration
import tech.elvatix.riskcalc.model.common.GenericMarketModelConfig

class SimpleSingleAssetMarketModel(private val config: GenericMarketModelConfig)
    : MarketModel<SimpleSingleAssetMarketState, SimpleSingleAssetCMM> {
    override suspend fun marketModelConfiguration(): MarketModelConfiguration {
        return config
    }

    /**
     * Each call wraps the given state in a fresh SimpleSingleAssetCMM.
     */
    override suspend fun calibrate(marketState: SimpleSingleAssetMarketState): SimpleSingleAssetCMM {
        return SimpleSingleAssetCMM(marketState)
    }
}
