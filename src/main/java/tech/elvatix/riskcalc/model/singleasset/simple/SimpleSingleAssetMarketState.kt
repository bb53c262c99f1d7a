/*
 * Supplies the market inputs for pricing one instrument for one priceable on one valuation date:
 * spot quote, volatility, risk-free rate and dividend rate. quote, vol and r first search the
 * current scenarios for a tweak aimed at their target type, and fetch from the data services only
 * when none applies. q always goes to the model service. Service calls run on the IO dispatcher,
 * and the pricing context's instance selects the data instance and, for quotes, the field that is
 * read.
 */
package tech.elvatix.riskcalc.model.singleasset.simple

import java.time.LocalDate
import java.util.Stack

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import tech.elvatix.common.DateTimeUtils
import tech.elvatix.core.cm.common.InstanceEnum
import tech.elvatix.core.risk.Scenario
import tech.elvatix.core.risk.Scenarios
import tech.elvatix.core.risk.Tweak
import tech.elvatix.core.risk.TweakTarget
import tech.elvatix.core.risk.exception.PricingFailureException
import tech.elvatix.core.risk.model.MarketState
import tech.elvatix.core.risk.observable.Observation
import tech.elvatix.core.risk.valuation.PricingContext
import tech.elvatix.data.market.MarketDataService
import tech.elvatix.data.market.QuoteFieldEnum
import tech.elvatix.data.model.ModelTypeEnum
import tech.elvatix.data.model.SimpleModelService
import tech.elvatix.util.Logging
import tech.elvatix.util.logger

/**
 * The constructor fields are the lookup keys passed unchanged to the services on every fetch.
 * Nothing fetched is cached, so each call to quote, vol, r or q may reach a service again.
 */
class SimpleSingleAssetMarketState(
    val valuationDate: LocalDate,
    val pricingContext: PricingContext,
    val priceableId: String,
    val instrument: String,
    val modelService: SimpleModelService,
    val underlyerMarketService: MarketDataService
) : MarketState, Logging {
    /**
     * Joins context name, instrument and priceable id with underscores, so context EOD, instrument
     * X and id 7 give EOD_X_7.
     */
    override fun identifier(): String {
        return "${pricingContext.name}_${instrument}_${priceableId}"
    }

    override fun pricingContext(): PricingContext = pricingContext

    /**
     * Tweak target for the quote. A tweak matches either by equality with a target built for this
     * state or, if its target is of this type, by its whereClause. The companion has a null
     * entity, so it names the target type without any state.
     */
    open class quote_info(override val entity: SimpleSingleAssetMarketState?) : TweakTarget<quote_info, SimpleSingleAssetMarketState, Double> {
        companion object quote: quote_info(null)
    }
    // the last matching tweak in the current scenarios overrides the market quote
    suspend fun quote(): Double {
        val target = quote_info(this)
        val scenarios = Scenarios.currentScenarios()
        // Scenarios are pushed in list order and popped from the end, so the last scenario is
        // searched first. Within one scenario the first matching tweak wins, and the walk stops at
        // the first scenario that yields a value.
        val stackToWalk = Stack<Scenario>()
        stackToWalk.addAll(scenarios)
        var value : Double? = null
        while(value == null && !stackToWalk.isEmpty()) {
            val scen = stackToWalk.pop()
            val tweak = scen.tweaks.firstOrNull { t->
                val fullMatch = (t.target == target)
                // whereClause is compared with true, so a clause returning false or null does not
                // match.
                val partialMatch = (t.target is quote_info && (t as Tweak<quote_info, SimpleSingleAssetMarketState, Double>).whereClause.invoke(target) == true)
                fullMatch || partialMatch
            }
            if (tweak != null){
                value = (tweak as Tweak<quote_info, SimpleSingleAssetMarketState, Double>).func.invoke(target)
            }
        }
        // With no scenarios, or no matching tweak in any of them, the live quote is fetched.
        return if(value != null) value else getQuote()
    }

    open class vol_info(override val entity: SimpleSingleAssetMarketState?) : TweakTarget<vol_info, SimpleSingleAssetMarketState, Double> {
        companion object vol: vol_info(null)
    }
    /**
     * Same scenario walk as quote, keyed on vol_info, falling back to the VOL_SURFACE model data.
     */
    suspend fun vol(): Double {
        val target = vol_info(this)
        val scenarios = Scenarios.currentScenarios()
        val stackToWalk = Stack<Scenario>()
        stackToWalk.addAll(scenarios)
        var value : Double? = null
        while(value == null && !stackToWalk.isEmpty()) {
            val scen = stackToWalk.pop()
            val tweak = scen.tweaks.firstOrNull { t->
                val fullMatch = (t.target == target)
                val partialMatch = (t.target is vol_info && (t as Tweak<vol_info, SimpleSingleAssetMarketState, Double>).whereClause.invoke(target) == true)
                fullMatch || partialMatch
            }
            if (tweak != null){
                value = (tweak as Tweak<vol_info, SimpleSingleAssetMarketState, Double>).func.invoke(target)
            }
        }
        return if(value != null) value else getModelData(ModelTypeEnum.VOL_SURFACE)
    }

    open class r_info(override val entity: SimpleSingleAssetMarketState?) : TweakTarget<r_info, SimpleSingleAssetMarketState, Double> {
        companion object r: r_info(null)
    }

    /**
     * Same scenario walk keyed on r_info, falling back to the RISK_FREE_CURVE model data.
     */
    suspend fun r(): Double {
        val target = r_info(this)
        val scenarios = Scenarios.currentScenarios()
        val stackToWalk = Stack<Scenario>()
        stackToWalk.addAll(scenarios)
        var value : Double? = null
        while(value == null && !stackToWalk.isEmpty()) {
            val scen = stackToWalk.pop()
            val tweak = scen.tweaks.firstOrNull { t->
                val fullMatch = (t.target == target)
                val partialMatch = (t.target is r_info && (t as Tweak<r_info, SimpleSingleAssetMarketState, Double>).whereClause.invoke(target) == true)
                fullMatch || partialMatch
            }
            if (tweak != null){
                value = (tweak as Tweak<r_info, SimpleSingleAssetMarketState, Double>).func.invoke(target)
            }
        }
        return if(value != null) value else getModelData(ModelTypeEnum.RISK_FREE_CURVE)
    }

    /**
     * The dividend rate is never looked up in scenarios; it always comes from the DIVIDEND_CURVE
     * model data.
     */
    suspend fun q(): Double {
        return getModelData(ModelTypeEnum.DIVIDEND_CURVE)
    }

    /**
     * Fetches one value for the given model type, keyed by priceable id, instrument, instance and
     * valuation date in the default timezone.
     */
    suspend fun getModelData(modelType: ModelTypeEnum): Double {
        val instanceEnum = PricingContext.instanceEnum(pricingContext)
        logger().debug("thread:${Thread.currentThread().id}(${Thread.currentThread().name})-fetching model $modelType for $priceableId ...")
        // The service call runs on the IO dispatcher. The second log line runs after the coroutine
        // resumes, so the two logged thread ids may differ.
        val v = withContext(Dispatchers.IO) {
            modelService.findModelData(modelType, priceableId, instrument, instanceEnum, valuationDate, DateTimeUtils.BCT_DEFAULT_TIMEZONE)
        }
        logger().debug("thread:${Thread.currentThread().id}(${Thread.currentThread().name})-model $modelType for $priceableId returned!")
        return v
    }

    /**
     * Reads the field chosen by quoteFieldEnum from the instrument's quote for the valuation date
     * and instance.
     */
    suspend fun getQuote(): Double {
        val instanceEnum = PricingContext.instanceEnum(pricingContext)
        logger().debug("thread:${Thread.currentThread().id}(${Thread.currentThread().name})-fetching quote for $priceableId ...")
        val quote = withContext(Dispatchers.IO) {
            val quote = underlyerMarketService.getQuote(
                instrument, instanceEnum, valuationDate, DateTimeUtils.BCT_DEFAULT_TIMEZONE)
            // A missing field fails with a NullPointerException. Only a missing quote raises
            // PricingFailureException.
            quote.map { q -> q.fields[quoteFieldEnum()]!! }
                .orElseThrow { PricingFailureException("无法找到标的物${instrument}的${instanceEnum}价格") }
        }
        logger().debug("thread:${Thread.currentThread().id}(${Thread.currentThread().name})-quote for $priceableId returned!!")
        return quote
    }

    /**
     * INTRADAY reads LAST, while CLOSE and OTHER both read CLOSE. The when is used as an
     * expression, so it must cover every InstanceEnum value to compile.
     */
    private fun quoteFieldEnum(): QuoteFieldEnum {
        val instanceEnum = PricingContext.instanceEnum(pricingContext)
        return when (instanceEnum) {
            InstanceEnum.CLOSE -> QuoteFieldEnum.CLOSE
            InstanceEnum.INTRADAY -> QuoteFieldEnum.LAST
            InstanceEnum.OTHER -> QuoteFieldEnum.CLOSE
        }
    }

    /**
     * This state exposes no observations; the list is always empty.
     */
    override suspend fun observations(): List<Observation<*,*,*>> = emptyList()
}
