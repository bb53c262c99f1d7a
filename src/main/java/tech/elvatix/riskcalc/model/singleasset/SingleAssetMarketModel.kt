/*
 * Exposes the stored generic configuration unchanged and calibrates by pairing a market state with
 * the model service in a new SingleAssetCMM.
 */
package tech.elvatix.riskcalc.model.singleasset

import tech.elvatix.core.risk.model.MarketModel
import tech.elvatix.core.risk.model.MarketModelConfiguration
import tech.elvatix.data.model.ModelService
import tech.elvatix.riskcalc.model.common.GenericMarketModelConfig

class SingleAssetMarketModel(
    private val config: GenericMarketModelConfig,
    private val modelService: ModelService,
) :
    MarketModel<SingleAssetMarketState, SingleAssetCMM> {
    override suspend fun marketModelConfiguration(): MarketModelConfiguration = config

    /**
     * Each call builds a fresh SingleAssetCMM, and nothing is cached between calibrations.
     */
    override suspend fun calibrate(marketState: SingleAssetMarketState): SingleAssetCMM =
        SingleAssetCMM(marketState, modelService)
}
