/*
 * Builds the valuation model for a single-asset option position. `valuationModel` first derives a
 * configuration from the fixed pricing context, then casts the priceable to an option asset and
 * branches on its product type. Vanilla European and snowball products go through `singleAssetVM`,
 * which picks a remote or local model from `usingRemote`. Template products get the exotic model,
 * and any other type is rejected. The nullable services are force-unwrapped, so every service the
 * chosen branch uses must be non-null.
 */
package tech.elvatix.riskcalc.valuation.common

import java.time.LocalDate

import tech.elvatix.core.cm.asset.Asset
import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.core.risk.asset.Priceable
import tech.elvatix.core.risk.valuation.GenericPVRMConfig
import tech.elvatix.core.risk.valuation.PVRMConfiguration
import tech.elvatix.core.risk.valuation.PVRMManager
import tech.elvatix.core.risk.valuation.PricingContext
import tech.elvatix.core.risk.valuation.ValuationModel
import tech.elvatix.data.market.MarketDataService
import tech.elvatix.data.model.ModelService
import tech.elvatix.data.model.SimpleModelService
import tech.elvatix.data.pricing.PricingEnvironmentDataService
import tech.elvatix.riskcalc.cmx.product.iov.eqd.OptionBase
import tech.elvatix.riskcalc.valuation.singleasset.exotic.ExoticSingleAssetValuationModel
import tech.elvatix.riskcalc.valuation.singleasset.remote.RemoteSingleAssetValuationModel
import tech.elvatix.riskcalc.valuation.singleasset.simple.SimpleVanillaSingleAssetValuationModel

class SingleAssetPVRM(
        val simpleModelService: SimpleModelService?,
        val modelService: ModelService?,
        val underlyerMarketService: MarketDataService?,
        val pricingEnvironmentDataService: PricingEnvironmentDataService,
        val pricingDate: LocalDate = LocalDate.now(),
        val usingRemote: Boolean = false
) : PVRMManager {

    companion object {
        private const val EOD_PE_NAME = "VALUATION_CLOSE"
        private const val INTRADAY_PE_NAME = "VALUATION_INTRADAY"
        /**
         * `context()` returns this constant, which `pvrmConfiguration` turns into a named pricing
         * environment.
         */
        private val defaultContext = PricingContext.EOD_CONTEXT
    }

    /*
    定价类型，默认都是EOD
     */
    private fun context(): PricingContext {
        return defaultContext
    }

    // Remote pricing goes through the model service; otherwise the local pricing environment is used.
    private suspend fun singleAssetVM(asset: Asset<OptionBase<*>>, config: PVRMConfiguration): ValuationModel<*, *, *, *> {
        return if (usingRemote) {
            // The remote branch hands over the data service itself instead of a loaded
            // environment, and it requires `modelService` and `underlyerMarketService` to be
            // non-null, otherwise `!!` throws `NullPointerException`.
            RemoteSingleAssetValuationModel(modelService!!, underlyerMarketService!!, pricingEnvironmentDataService, asset, config.pricingTime(), config.pricingContext())
        } else {
            // The local branch loads the environment named by `config.contextName()` before
            // building the model, and it requires `simpleModelService` to be non-null.
            SimpleVanillaSingleAssetValuationModel(pricingEnvironmentDataService.load(config.contextName()), simpleModelService!!, underlyerMarketService!!, asset, config.pricingTime(), config.pricingContext())
        }
    }


    override suspend fun pvrmConfiguration(): PVRMConfiguration {
        val context = context()
        // Each context maps to its own config with `pricingDate`, so EOD yields
        // `eodConfig("VALUATION_CLOSE", pricingDate)`.
        return when (context) {
            PricingContext.EOD_CONTEXT -> GenericPVRMConfig.eodConfig(EOD_PE_NAME, pricingDate)
            PricingContext.INTRADAY_CONTEXT -> GenericPVRMConfig.intradayConfig(INTRADAY_PE_NAME, pricingDate)
        }
    }

    override suspend fun valuationModel(priceable: Priceable): ValuationModel<*, *, *, *> {
        val config = pvrmConfiguration()
        // The cast is unchecked: a non-`Asset` priceable throws `ClassCastException`, and the
        // generic argument is not verified at runtime.
        val asset = priceable as Asset<OptionBase<*>>
        // An instrument that is not an `OptionBase` fails here, before any product-type dispatch.
        val instrumentOfValue = priceable.instrumentOfValue() as OptionBase<*>
        val pte = instrumentOfValue.productType()
        return when (pte) {
            ProductTypeEnum.VANILLA_EUROPEAN, ProductTypeEnum.SNOWBALL ->
                singleAssetVM(asset, config)
            // Template products ignore `usingRemote` and are always priced locally against the
            // loaded environment.
            ProductTypeEnum.TEMPLATE ->
                ExoticSingleAssetValuationModel(pricingEnvironmentDataService.load(config.contextName()), this.simpleModelService!!, this.underlyerMarketService!!, asset, config.pricingTime(), config.pricingContext())

            else -> {
                // Any product type not listed above ends valuation with this exception.
                throw IllegalArgumentException("Unsupported product")
            }
        }
    }


}
