/*
 * Holds the market view of one instrument under one pricing context and resolves its quote.
 * quote() first looks for a scenario tweak aimed at this state's quote target. Only when no tweak
 * applies does getQuote() fetch the market value, picking the quote field from the context's
 * instance type. The nested quote_info class is the tweak target, and its companion carries no
 * entity.
 */
package tech.elvatix.riskcalc.model.singleasset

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
import tech.elvatix.util.Logging
import tech.elvatix.util.logger

class SingleAssetMarketState(
    val valuationDate: LocalDate,
    val pricingContext: PricingContext,
    val instrument: String,
    val underlyerMarketService: MarketDataService,
) : MarketState, Logging {
    /**
     * quote() builds one of these per call and matches each tweak against it, either by its target
     * or through the tweak's whereClause.
     */
    open class quote_info(override val entity: SingleAssetMarketState?): TweakTarget<quote_info, SingleAssetMarketState, Double> {
        companion object quote: quote_info(null)
    }

    /**
     * Joins the context name and the instrument, so a context named CLOSE with instrument ABC
     * gives CLOSE_ABC.
     */
    override fun identifier(): String = "${pricingContext.name}_${instrument}"

    override fun pricingContext(): PricingContext = pricingContext

    /**
     * check current scenario(s) for any tweaks
     */
    suspend fun quote(): Double {
        val target = quote_info(this)
        // Pops run last-to-first and stop at the first value, so the last scenario in the current
        // list with a matching tweak decides the quote.
        val stackToWalk = Stack<Scenario>()
        stackToWalk.addAll(Scenarios.currentScenarios())
        var value: Double? = null
        while (value == null && stackToWalk.isNotEmpty()) {
            val scen = stackToWalk.pop()
            // Only the first matching tweak in a scenario is used. A tweak aimed at any quote_info
            // matches when its whereClause accepts this state's target.
            val tweak = scen.tweaks.firstOrNull { t ->
                t.target == target || (t.target is quote_info && (t as Tweak<quote_info, SingleAssetMarketState, Double>).whereClause(target))
            }
            if (tweak != null) {
                value = (tweak as Tweak<quote_info, SingleAssetMarketState, Double>).func(target)
            }
        }
        // No match falls back to the market quote.
        return value ?: getQuote()
    }

    /**
     * OTHER contexts read the close field just as CLOSE does, while INTRADAY reads the last price.
     */
    private fun quoteFieldEnum(): QuoteFieldEnum {
        val ie = PricingContext.instanceEnum(pricingContext)
        return when (ie) {
            InstanceEnum.CLOSE -> QuoteFieldEnum.CLOSE
            InstanceEnum.INTRADAY -> QuoteFieldEnum.LAST
            InstanceEnum.OTHER -> QuoteFieldEnum.CLOSE
        }
    }

    suspend fun getQuote(): Double {
        val ie = PricingContext.instanceEnum(pricingContext)
        logger().debug("fetching quote for $instrument ...")
        // The market-data lookup runs on the IO dispatcher. An empty result raises
        // PricingFailureException rather than returning a default value.
        val mktQuote = withContext(Dispatchers.IO) {
            underlyerMarketService.getQuote(instrument, ie, valuationDate, DateTimeUtils.BCT_DEFAULT_TIMEZONE)
                .map { it.fields[quoteFieldEnum()]!! }
                .orElseThrow { PricingFailureException("无法找到标的物${instrument}的${ie}价格") }
        }
        logger().debug("quote for $instrument returned!!")
        return mktQuote
    }

    /**
     * This state contributes no observations.
     */
    override suspend fun observations(): List<Observation<*, *, *>> {
        return emptyList()
    }
}
