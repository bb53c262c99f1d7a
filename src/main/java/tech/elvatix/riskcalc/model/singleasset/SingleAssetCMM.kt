/*
 * Supplies market data for pricing one instrument: it loads vol surfaces, discount curves and
 * dividend curves from a model service, turns their stored JSON into curve and surface objects,
 * and exposes the instrument's quote and market state. Every load goes through getModelData. That
 * method keys the lookup by the state's pricing context and valuation date, and by the instrument
 * for every model type except risk-free curves. Discount curves can be replaced by tweaks in the
 * active scenarios. When no tweak supplies one, discountCurve falls back to the stored curve from
 * discountCurve_node.
 */
package tech.elvatix.riskcalc.model.singleasset

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Stack
import tech.elvatix.common.DateTimeUtils
import tech.elvatix.core.risk.Scenario
import tech.elvatix.core.risk.Scenarios
import tech.elvatix.core.risk.Tweak
import tech.elvatix.core.risk.TweakTarget
import tech.elvatix.core.risk.asset.Priceable
import tech.elvatix.core.risk.measure.MeasureMap
import tech.elvatix.core.risk.measure.MeasureMapEntry
import tech.elvatix.core.risk.measure.MeasureRegistry
import tech.elvatix.core.risk.model.CalibratedMarketModel
import tech.elvatix.core.risk.model.MarketState
import tech.elvatix.core.risk.valuation.PricingContext
import tech.elvatix.data.model.ModelDataDTO
import tech.elvatix.data.model.ModelService
import tech.elvatix.data.model.ModelTypeEnum
import tech.elvatix.data.quant.library.market.curve.impl.PwlfDiscountingCurve
import tech.elvatix.data.quant.library.market.vol.impl.AtmPwcVolSurface
import tech.elvatix.data.quant.model.DiscountingCurve
import tech.elvatix.data.quant.model.ImpliedVolSurface
import tech.elvatix.riskcalc.measure.EquityQuoteDelta
import tech.elvatix.util.JsonUtils
import tech.elvatix.util.Logging
import tech.elvatix.util.logger

class SingleAssetCMM(private val marketState: SingleAssetMarketState,
                     private val modelService: ModelService):
        CalibratedMarketModel, Logging {
    fun instrumentId(): String {
        return marketState.instrument
    }

    /**
     * Identifies a discount curve as a tweak target. discountCurve builds one per lookup, carrying
     * this model and the requested curve name. Tweaks match it either by equality or through their
     * whereClause.
     */
    open class discountCurve_info(override val entity: SingleAssetCMM?,
                                  val curveName: String?): TweakTarget<discountCurve_info, SingleAssetCMM, DiscountingCurve> {
        /**
         * The only instance; it carries no entity or curve name.
         */
        object discountCurve : discountCurve_info(null, null)
    }

    /**
     * Takes the first quote of the first vols entry in the first volGrid row of the model info. It
     * returns a flat surface at that vol, keeping only the valuation date-time, spot and day count
     * of the stored surface, so the stored vols themselves are not carried over.
     */
    suspend fun volSurface(volSurfaceName: String): ImpliedVolSurface {
        val modelDataDTO = getModelData(ModelTypeEnum.VOL_SURFACE, volSurfaceName)
        val vol = modelDataDTO.modelInfo["volGrid"][0]["vols"][0]["quote"].asDouble()
        val oldSurf = JsonUtils.mapper.treeToValue(modelDataDTO.modelData, AtmPwcVolSurface::class.java)
        return AtmPwcVolSurface.flat(
                oldSurf.valuationDateTime,
                oldSurf.spot,
                vol,
                oldSurf.daysInYear)
    }

    // Walks the active scenarios; the last matching tweak wins, otherwise the stored curve is used.
    suspend fun discountCurve(curveName: String): DiscountingCurve {
        val target: discountCurve_info = discountCurve_info(this, curveName)
        // Popping walks the active scenarios from the last to the first and stops at the first
        // value, so a match in the latest scenario takes precedence.
        val stackToWalk= Stack<Scenario>()
        stackToWalk.addAll(Scenarios.currentScenarios())
        var value : DiscountingCurve? = null
        while (value == null && stackToWalk.isNotEmpty()) {
            val scen = stackToWalk.pop()
            // Within one scenario, firstOrNull picks the earliest matching tweak in list order.
            val tweak =
                    scen.tweaks.firstOrNull {
                        val fullMatch = it.target == target
                        // whereClause runs for every discountCurve_info target, even on a full
                        // match.
                        val partialMatch  = (it.target is discountCurve_info)
                                && (it as Tweak<discountCurve_info, SingleAssetCMM, DiscountingCurve>).whereClause(target)
                        fullMatch || partialMatch
                    }
            if (tweak != null)
                // The tweak's func receives the requested target. If it returns null, the loop
                // goes on to the next earlier scenario.
                value = (tweak as Tweak<discountCurve_info, SingleAssetCMM, DiscountingCurve>).func(target)
        }
        // A null result falls back to the stored curve.
        return value ?: discountCurve_node(curveName)
    }

    /**
     * Reads the stored curve without looking at scenarios. discountCurve uses it as its fallback,
     * so calling it directly always returns the untweaked curve.
     */
    suspend fun discountCurve_node(curveName: String): DiscountingCurve {
        val modelDataDTO = getModelData(ModelTypeEnum.RISK_FREE_CURVE, curveName)
        return JsonUtils.mapper.treeToValue(modelDataDTO.modelData, PwlfDiscountingCurve::class.java)
    }

    /**
     * No scenario lookup happens here, and the curve is fetched with the instrument as underlyer.
     */
    suspend fun dividendCurve(curveName: String): DiscountingCurve {
        val modelDataDTO = getModelData(ModelTypeEnum.DIVIDEND_CURVE, curveName)
        return JsonUtils.mapper.treeToValue(modelDataDTO.modelData, PwlfDiscountingCurve::class.java)
    }

    suspend fun quote(): Double {
        return marketState.quote()
    }

    override suspend fun marketState(): MarketState = marketState

    override suspend fun measureMap(priceable: Priceable): MeasureMap {
        // Keys the single measure entry by the instrument id. The lambda builds the delta measure
        // with 0.01 and the instrument only when it is invoked.
        return MeasureMap(mapOf(
                MeasureRegistry.EquityQuoteDelta to
                        listOf(MeasureMapEntry(
                                this.instrumentId(),
                                { EquityQuoteDelta(0.01, this.marketState.instrument) }
                                )
                        )
        ))
    }

    private suspend fun getModelData(modelType: ModelTypeEnum, modelName: String): ModelDataDTO {
        // The pricing context is turned into the instance enum that the model service expects.
        val instanceEnum = PricingContext.instanceEnum(marketState.pricingContext)
        // Risk-free curves are not tied to an instrument.
        val underlyer: String? = if (modelType == ModelTypeEnum.RISK_FREE_CURVE) null else marketState.instrument
        val logger = this.logger()
        logger.debug("fetching model $modelType for $underlyer ...")
        // The service call runs on the IO dispatcher so the caller's thread is not blocked while
        // waiting. A null or differently typed result makes the cast throw instead of returning.
        val modelData: ModelDataDTO = withContext(Dispatchers.IO) {
            modelService.findModelData(
                    modelType,
                    modelName,
                    underlyer,
                    instanceEnum,
                    marketState.valuationDate,
                    DateTimeUtils.BCT_DEFAULT_TIMEZONE
            ) as ModelDataDTO
        }
        // The log message reports the same underlyer as the request, which is null for risk-free
        // curves.
        logger.debug("model $modelType for $underlyer returned!")
        return modelData
    }
}
