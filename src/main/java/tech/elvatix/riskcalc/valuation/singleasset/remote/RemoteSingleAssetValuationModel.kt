/*
 * Assembles the parts needed to value one option asset remotely. Every factory call builds a new
 * object. The pricing date is shared by the algorithm, the market model config and, cut to a date,
 * the market state. The asset supplies the priceable, the payoff parameter and the underlyer id
 * for the market state.
 */
package tech.elvatix.riskcalc.valuation.singleasset.remote

import java.time.LocalDateTime

import tech.elvatix.core.cm.asset.Asset
import tech.elvatix.core.risk.asset.Priceable
import tech.elvatix.core.risk.model.MarketModel
import tech.elvatix.core.risk.payoff.PayoffModel
import tech.elvatix.core.risk.valuation.PricingAlgorithm
import tech.elvatix.core.risk.valuation.PricingContext
import tech.elvatix.core.risk.valuation.ValuationModel
import tech.elvatix.data.market.MarketDataService
import tech.elvatix.data.model.ModelService
import tech.elvatix.data.pricing.PricingEnvironmentDataService
import tech.elvatix.riskcalc.cmx.product.iov.eqd.OptionBase
import tech.elvatix.riskcalc.model.common.GenericMarketModelConfig
import tech.elvatix.riskcalc.model.singleasset.SingleAssetCMM
import tech.elvatix.riskcalc.model.singleasset.SingleAssetMarketModel
import tech.elvatix.riskcalc.model.singleasset.SingleAssetMarketState
import tech.elvatix.riskcalc.payoff.remote.PayoffPosition
import tech.elvatix.riskcalc.payoff.remote.RemoteVanillaPayoffModel

/**
 * 单资产期权的远程估值模型
 */
class RemoteSingleAssetValuationModel(
        val modelService: ModelService,         // 模型管理数据服务
        val underlyerMarketService: MarketDataService,//标的物行情数据服务
        val pricingEnvService: PricingEnvironmentDataService,
        val asset: Asset<OptionBase<*>>,
        val pricingDate: LocalDateTime,
        val pricingContext: PricingContext
) : ValuationModel<OptionBase<*>, PayoffPosition, SingleAssetMarketState, SingleAssetCMM> {

    /**
     * Each call builds a new remote algorithm from the pricing environment service, the context
     * and the full date-time that the other factories also use.
     */
    override suspend fun pricingAlgorithm(): PricingAlgorithm<PayoffPosition, SingleAssetCMM> =
            RemoteSingleAssetPricingAlgorithm(pricingEnvService, pricingContext, pricingDate)

    override suspend fun marketModel(): MarketModel<SingleAssetMarketState, SingleAssetCMM> {
        return SingleAssetMarketModel(GenericMarketModelConfig(pricingDate), modelService)
    }

    /**
     * The state uses the pricing time cut to a calendar date and is keyed on the instrument id of
     * the option's underlyer, not the option itself.
     */
    override suspend fun marketState(): SingleAssetMarketState =
            SingleAssetMarketState(pricingDate.toLocalDate(), pricingContext, asset.instrumentOfValue().underlyer().instrumentId(), underlyerMarketService)

    override suspend fun priceable(): Priceable {
        return asset
    }

    /**
     * This goes through priceable(), so the payoff model is keyed by the id of the same asset this
     * model returns as its priceable.
     */
    override suspend fun payoffModel(): PayoffModel<OptionBase<*>, PayoffPosition> = RemoteVanillaPayoffModel(priceable().priceableId())

    override suspend fun payoffParameter(): OptionBase<*> = asset.instrumentOfValue()

}
