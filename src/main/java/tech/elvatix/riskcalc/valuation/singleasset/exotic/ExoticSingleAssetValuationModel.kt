/*
 * Reuses the vanilla single-asset valuation model's setup, including the pricing environment,
 * model and market services, asset, pricing date and context. It replaces only the pricing
 * algorithm, swapping in the exotic Monte Carlo one.
 */
package tech.elvatix.riskcalc.valuation.singleasset.exotic

import java.time.LocalDateTime

import tech.elvatix.core.cm.asset.Asset
import tech.elvatix.core.risk.valuation.PricingAlgorithm
import tech.elvatix.core.risk.valuation.PricingContext
import tech.elvatix.data.market.MarketDataService
import tech.elvatix.data.model.SimpleModelService
import tech.elvatix.data.pricing.PricingEnvironmentDTO
import tech.elvatix.riskcalc.cmx.product.iov.eqd.OptionBase
import tech.elvatix.riskcalc.model.singleasset.simple.SimpleSingleAssetCMM
import tech.elvatix.riskcalc.payoff.singleasset.QuantPosition
import tech.elvatix.riskcalc.valuation.singleasset.simple.SimpleVanillaSingleAssetValuationModel

class ExoticSingleAssetValuationModel(
        pricingEnvironmentDTO: PricingEnvironmentDTO,
        modelService: SimpleModelService,
        underlyerMarketService: MarketDataService,
        asset: Asset<OptionBase<*>>,
        pricingDate: LocalDateTime,
        pricingContext: PricingContext
) : SimpleVanillaSingleAssetValuationModel(pricingEnvironmentDTO, modelService, underlyerMarketService, asset, pricingDate, pricingContext) {
    /**
     * Builds a new algorithm on each call from the environment's single-asset option rules. The
     * pricing date becomes its valuation time, so the Monte Carlo pricer values from the model's
     * pricing date.
     */
    override suspend fun pricingAlgorithm(): PricingAlgorithm<QuantPosition, SimpleSingleAssetCMM> {
        val singleAssetOptionRules = pricingEnvironmentDTO.singleAssetOptionRules
        return ExoticSingleAssetPricingAlgorithm(singleAssetOptionRules, pricingDate)
    }
}
