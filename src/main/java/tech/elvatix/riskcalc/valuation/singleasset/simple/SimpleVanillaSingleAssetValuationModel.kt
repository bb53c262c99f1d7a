package tech.elvatix.riskcalc.valuation.singleasset.simple

import java.time.LocalDateTime

import tech.elvatix.core.cm.asset.Asset
import tech.elvatix.core.risk.model.MarketModel
import tech.elvatix.core.risk.valuation.PricingAlgorithm
import tech.elvatix.core.risk.valuation.PricingContext
import tech.elvatix.data.market.MarketDataService
import tech.elvatix.data.model.SimpleModelService
import tech.elvatix.data.pricing.PricingEnvironmentDTO
import tech.elvatix.riskcalc.cmx.product.iov.eqd.OptionBase
import tech.elvatix.riskcalc.model.common.GenericMarketModelConfig
import tech.elvatix.riskcalc.model.singleasset.simple.SimpleSingleAssetCMM
import tech.elvatix.riskcalc.model.singleasset.simple.SimpleSingleAssetMarketModel
import tech.elvatix.riskcalc.model.singleasset.simple.SimpleSingleAssetMarketState
import tech.elvatix.riskcalc.payoff.singleasset.QuantPosition
import tech.elvatix.riskcalc.valuation.common.VanillaValuationModelBase

/**
 * A simple valuation model for vanilla single asset options.
 *
 * @param pricingEnvironmentDTO pricing environment providing the single asset option rules
 * @param modelService model service used to build the market state
 * @param underlyerMarketService market service that provides market data for the underlyer
 * @param asset asset to price
 * @param pricingDate pricing date
 * @param pricingContext pricing context
 */
open class SimpleVanillaSingleAssetValuationModel(
    pricingEnvironmentDTO: PricingEnvironmentDTO,
    protected val modelService: SimpleModelService,
    underlyerMarketService: MarketDataService,
    asset: Asset<OptionBase<*>>,
    pricingDate: LocalDateTime,
    pricingContext: PricingContext
) : VanillaValuationModelBase<SimpleSingleAssetMarketState, SimpleSingleAssetCMM>(
    pricingEnvironmentDTO,
    underlyerMarketService,
    asset,
    pricingDate,
    pricingContext
) {
    /**
     * The rules are read from the pricing environment on every call rather than cached.
     */
    override suspend fun pricingAlgorithm(): PricingAlgorithm<QuantPosition, SimpleSingleAssetCMM> {
        val singleAssetOptionRules = pricingEnvironmentDTO.singleAssetOptionRules
        return SimpleVanillaSingleAssetPricingAlgorithm(singleAssetOptionRules, pricingDate)
    }

    /**
     * The model's configuration holds only the pricing date.
     */
    override suspend fun marketModel(): MarketModel<SimpleSingleAssetMarketState, SimpleSingleAssetCMM> {
        return SimpleSingleAssetMarketModel(GenericMarketModelConfig(pricingDate))
    }

    override suspend fun marketState(): SimpleSingleAssetMarketState {
        // Market data is looked up by the underlyer's instrument id, not the option's own id.
        val underlierInstrId = asset.instrumentOfValue().underlyer().instrumentId()
        // Only the calendar date reaches the market state, so the time of day is dropped here,
        // while the pricing algorithm and market model receive the full date-time.
        val date = pricingDate.toLocalDate()
        // The option's priceable id is passed separately from the underlyer id, so the state
        // carries both.
        return SimpleSingleAssetMarketState(
            date, pricingContext, asset.priceableId(),
            underlierInstrId,
            modelService,
            underlyerMarketService
        )
    }
}
