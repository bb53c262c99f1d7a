/*
 * Prices a single-asset option position by handing it to a remote pricing service rather than
 * valuing it locally. presentValue first loads a pricing rule on the IO dispatcher. It then takes
 * the rule's vol surface, discount curve and optional dividend curve from the model.
 * extractFromModel reduces these to one vol, rate and dividend yield, which are posted as JSON.
 * The service's reply becomes a RemotePV that carries the request and the returned job.
 */
package tech.elvatix.riskcalc.valuation.singleasset.remote

import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.apache.commons.math3.util.FastMath

import tech.elvatix.common.DateTimeUtils
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.risk.valuation.PricingAlgorithm
import tech.elvatix.core.risk.valuation.PricingContext
import tech.elvatix.data.pricing.PricingEnvironmentDataService
import tech.elvatix.data.pricing.SingleAssetOptionRuleDTO
import tech.elvatix.data.quant.DoubleUtils
import tech.elvatix.data.quant.model.DiscountingCurve
import tech.elvatix.data.quant.model.ImpliedVolSurface
import tech.elvatix.riskcalc.model.singleasset.SingleAssetCMM
import tech.elvatix.riskcalc.payoff.remote.PayoffPosition
import tech.elvatix.riskcalc.valuation.common.MarketParams
import tech.elvatix.riskcalc.valuation.common.PRICING_TASK_URL
import tech.elvatix.riskcalc.valuation.common.RemotePV
import tech.elvatix.riskcalc.valuation.common.RemotePricingRequest
import tech.elvatix.riskcalc.valuation.common.RemotePricingTaskResult
import tech.elvatix.util.Logging
import tech.elvatix.util.logger

class RemoteSingleAssetPricingAlgorithm(
        val pricingEnvService: PricingEnvironmentDataService,
        val pricingContext: PricingContext,
        val valuationTime: LocalDateTime
) : PricingAlgorithm<PayoffPosition, SingleAssetCMM>, Logging {

    override suspend fun presentValue(payoff: PayoffPosition, cmm: SingleAssetCMM): RemotePV {
        val rule = withContext(Dispatchers.IO) {
            // The non-null assertion throws if the loaded pricing environment holds no
            // single-asset option rules.
            pricingRule(payoff)!!
        }
        val curveName = rule.discountingCurveName
        val volName = rule.volSurfaceName
        val dividendName = rule.dividendCurveName
        val volSurface = cmm.volSurface(volName)
        val discountCurve = cmm.discountCurve(curveName)
        val dividendCurve = dividendName?.let { cmm.dividendCurve(it) }
        val quote = cmm.quote()
        // The valuation date is passed as expiry and the quote as both strike and spot. When the
        // curve shares that date, dt is zero and the short-rate branches are taken.
        val (vol, r, q) = withContext(Dispatchers.Default) {
            extractFromModel(
                    valuationTime.toLocalDate(), quote, quote,
                    volSurface, discountCurve, dividendCurve
            )
        }
        val valuationDate = valuationTime.toLocalDate().format(DateTimeFormatter.ISO_LOCAL_DATE)
        val request = RemotePricingRequest(
                valuationDate,
                listOf(payoff),
                listOf(MarketParams(cmm.instrumentId(), quote, vol, r, q)),
                payoff.instrument.productType,
                payoff.positionId)
        val taskResult = withContext(Dispatchers.IO) {
            sendPricingRequest(request)
        }
        // A failed task is only logged, and a RemotePV is still returned with whatever job the
        // result holds.
        if (!taskResult.success) {
            logger().error("send req for ${payoff.positionId}:$taskResult")
        }
        return RemotePV(request, CurrencyUnit.CNY, taskResult.job)
    }

    internal fun sendPricingRequest(req: RemotePricingRequest): RemotePricingTaskResult {
        val pricingData = Json.encodeToString(req)
        // khttp.post blocks until the reply arrives, which is why presentValue calls this inside
        // the IO dispatcher. A body that is not a valid RemotePricingTaskResult makes
        // decodeFromString throw.
        val post = khttp.post(PRICING_TASK_URL, data = pricingData)
        return Json.decodeFromString(post.text)
    }

    private fun pricingRule(payoff: PayoffPosition): SingleAssetOptionRuleDTO? {
        val pe = pricingEnvService.load(pricingContext.description)
        val singleAssetOptionRules = pe.singleAssetOptionRules
        // The payoff argument is never consulted, so every position gets the first rule, or null
        // when the list is empty.
        return singleAssetOptionRules.firstOrNull()
    }

    internal fun extractFromModel(
            expiry: LocalDate, strike: Double, underlyerPrice: Double,
            volSurface: ImpliedVolSurface?, discountingCurve: DiscountingCurve, dividendCurve: DiscountingCurve?
    ): Triple<Double, Double, Double> {
        val valDate = discountingCurve.valuationDateTime
        // expiry is moved to the same time of day as the curve's valuation time
        val duration = Duration.between(valDate.toLocalDate().atStartOfDay(), valDate)
        // Example: a curve valued at 15:00 moves the expiry to 15:00 on the expiry day, so day
        // counts come out whole.
        val adjExp = expiry.atStartOfDay().plus(duration)
        val dfr = discountingCurve.df(adjExp)
        val dfq = if (dividendCurve == null) {
            dfr
        } else {
            dividendCurve.df(adjExp)
        }
        // Without a dividend curve, dfq equals dfr, so the forward equals the spot price.
        val forward = underlyerPrice * dfq / dfr

        // A missing surface yields a vol of 0.0 instead of failing.
        val vol = volSurface?.iv(forward, strike, adjExp) ?: 0.0
        // Year fraction from the curve's valuation time to the adjusted expiry, used to annualise
        // the log discount factors.
        val dt = DateTimeUtils.days(valDate, adjExp) / DateTimeUtils.DAYS_IN_YEAR
        // for a near-zero horizon the short rate is used instead of the discount factor
        val r = if (DoubleUtils.smallEnough(dt, DoubleUtils.SMALL_NUMBER)) {
            discountingCurve.shortRate(valDate) * DateTimeUtils.DAYS_IN_YEAR
        } else {
            -FastMath.log(dfr) / dt
        }
        val q = if (dividendCurve == null) {
            // With no dividend curve, q mirrors r, which is consistent with the forward equalling
            // spot above.
            r
        } else {
            if (DoubleUtils.smallEnough(dt, DoubleUtils.SMALL_NUMBER)) {
                dividendCurve.shortRate(valDate) * DateTimeUtils.DAYS_IN_YEAR
            } else {
                -FastMath.log(dfq) / dt
            }
        }
        // The order (vol, r, q) must match the destructuring in presentValue.
        return Triple(vol, r, q)
    }
}
