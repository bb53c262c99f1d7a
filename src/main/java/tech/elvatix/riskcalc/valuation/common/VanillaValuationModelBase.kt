/*
 * Abstract base for single-asset valuation models. It holds the loaded pricing environment, the
 * market data service, the option asset, the pricing time and the pricing context. It answers the
 * priceable, payoff model and payoff parameter directly from the asset, while subclasses supply
 * the market-state and calibration types.
 */
package tech.elvatix.riskcalc.valuation.common

import java.time.LocalDateTime

import tech.elvatix.core.cm.asset.Asset
import tech.elvatix.core.risk.asset.Priceable
import tech.elvatix.core.risk.model.CalibratedMarketModel
import tech.elvatix.core.risk.model.MarketState
import tech.elvatix.core.risk.valuation.PricingContext
import tech.elvatix.core.risk.valuation.ValuationModel
import tech.elvatix.data.market.MarketDataService
import tech.elvatix.data.pricing.PricingEnvironmentDTO
import tech.elvatix.riskcalc.cmx.product.iov.eqd.OptionBase
import tech.elvatix.riskcalc.payoff.singleasset.QuantPosition
import tech.elvatix.riskcalc.payoff.singleasset.SingleAssetPayoffModel

abstract class VanillaValuationModelBase<MS : MarketState, CMM : CalibratedMarketModel>(
        val pricingEnvironmentDTO: PricingEnvironmentDTO,
        val underlyerMarketService: MarketDataService,
        val asset: Asset<OptionBase<*>>,
        val pricingDate: LocalDateTime,
        val pricingContext: PricingContext
) : ValuationModel<OptionBase<*>, QuantPosition, MS, CMM> {

    /**
     * This returns the asset itself, so the priceable and the payoff parameter come from the same
     * position.
     */
    override suspend fun priceable(): Priceable {
        return asset
    }

    override suspend fun payoffModel(): SingleAssetPayoffModel {
        // A fresh, argument-free payoff model is created on every call.
        return SingleAssetPayoffModel()
    }

    override suspend fun payoffParameter(): OptionBase<*> {
        // The option instrument held by the asset serves as the payoff parameter.
        return asset.instrumentOfValue()
    }
}
