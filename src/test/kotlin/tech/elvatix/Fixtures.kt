package tech.elvatix

import java.time.LocalDate
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.sqrt
import org.apache.commons.math3.distribution.NormalDistribution
import stubs.PricingServiceStub
import tech.elvatix.api.product.ProductApi
import tech.elvatix.api.product.TypesApi
import tech.elvatix.api.product.builder.OptionBuilder
import tech.elvatix.core.cm.asset.AssetImpl
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.OptionTypeEnum
import tech.elvatix.core.risk.valuation.PVRMRegistries
import tech.elvatix.riskcalc.valuation.DemoPVRMRegistry
import tech.elvatix.riskcalc.valuation.common.SingleAssetPVRM
import tech.elvatix.service.mock.MockMarketDataService
import tech.elvatix.service.mock.MockPricingEnvironmentService
import tech.elvatix.service.mock.MockSimpleModelService

val PRICING_DATE: LocalDate = LocalDate.of(2021, 6, 1)

/** The mock close of 600030.SH on the pricing date, and its mock vol, rate and dividend yield. */
const val SPOT = 16.6538
const val VOL = 0.2
const val RATE = 0.05

fun useLocalPricing() = PVRMRegistries.initPVRMRegistry(listOf(DemoPVRMRegistry(SingleAssetPVRM(MockSimpleModelService(),
        null, MockMarketDataService(), MockPricingEnvironmentService(), PRICING_DATE, false))))

/** Starts the pricing service stand-in once, at the port the test settings point remote.pricing.host at. */
val pricingStub by lazy { PricingServiceStub.start(18099) }

/** Terms the test options share: on 600030.SH at initial spot 16, from the pricing date for the days given. */
fun OptionBuilder<*>.terms(notionalCny: String, days: Long, termDays: Int = 365) {
    notional = ProductApi.value { cny(notionalCny) }
    underlyer = ProductApi.security { instrumentId = "600030.SH"; venue = TypesApi.Exchange.SSE }
    initialSpot = ProductApi.number { value = 16.0 }
    term = termDays
    daysInYear = 365
    effective = ProductApi.date { unadjusted = PRICING_DATE }
    expiration = ProductApi.date { unadjusted = PRICING_DATE.plusDays(days) }
    settlement = expiration
}

/** A European option on 600030.SH: notional 1,000,000 CNY, initial spot 16, term 365 of 365 days. */
fun vanilla(id: String, strikePct: String = "110", days: Long = 182, type: OptionTypeEnum = OptionTypeEnum.CALL):
        AssetImpl<InstrumentOfValue> = ProductApi.asset {
    priceableId = id
    instrument = ProductApi.vanillaOption {
        terms("1000000", days)
        optionType = type
        strike = ProductApi.value { pct(strikePct) }
        exercise = TypesApi.Option.European
    }
}

/** Units held by vanilla(...): notional over initial spot. */
const val UNITS = 1000000.0 / 16.0

fun blackScholes(s: Double, k: Double, tau: Double, vol: Double = VOL, r: Double = RATE, q: Double = 0.0,
                 call: Boolean = true): Double {
    val n = NormalDistribution()
    val d1 = (ln(s / k) + (r - q + vol * vol / 2) * tau) / (vol * sqrt(tau))
    val d2 = d1 - vol * sqrt(tau)
    return if (call) s * exp(-q * tau) * n.cumulativeProbability(d1) - k * exp(-r * tau) * n.cumulativeProbability(d2)
    else k * exp(-r * tau) * n.cumulativeProbability(-d2) - s * exp(-q * tau) * n.cumulativeProbability(-d1)
}
