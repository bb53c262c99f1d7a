package tech.elvatix.riskcalc.valuation

import java.time.LocalDate
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.sqrt
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import org.apache.commons.math3.distribution.NormalDistribution
import tech.elvatix.api.product.ProductApi
import tech.elvatix.api.product.TypesApi
import tech.elvatix.core.risk.valuation.PVRMRegistries
import tech.elvatix.riskcalc.valuation.common.SingleAssetPVRM
import tech.elvatix.service.mock.MockMarketDataService
import tech.elvatix.service.mock.MockPricingEnvironmentService
import tech.elvatix.service.mock.MockSimpleModelService

class VanillaPricingTest {
    @Test
    fun `local vanilla call prices at Black-Scholes times annualized notional over initial spot`() = runBlocking {
        val pricingDate = LocalDate.of(2021, 6, 1)
        PVRMRegistries.initPVRMRegistry(listOf(DemoPVRMRegistry(SingleAssetPVRM(MockSimpleModelService(), null,
                MockMarketDataService(), MockPricingEnvironmentService(), pricingDate, false))))
        val asset = ProductApi.asset {
            priceableId = "p1"
            instrument = ProductApi.vanillaOption {
                notional = ProductApi.value { cny("1000000") }
                underlyer = ProductApi.security { instrumentId = "600030.SH"; venue = TypesApi.Exchange.SSE }
                initialSpot = ProductApi.number { value = 16.0 }
                term = 300
                daysInYear = 365
                optionType = TypesApi.Option.Call
                strike = ProductApi.value { pct("110") }
                exercise = TypesApi.Option.European
                effective = ProductApi.date { unadjusted = pricingDate }
                expiration = ProductApi.date { unadjusted = pricingDate.plusDays(182) }
                settlement = expiration
            }
        }
        val (s, k, vol, r, tau) = listOf(16.6538, 16.0 * 1.1, 0.2, 0.05, 182 / 365.0)
        val d1 = (ln(s / k) + (r + vol * vol / 2) * tau) / (vol * sqrt(tau))
        val n = NormalDistribution()
        val bs = s * n.cumulativeProbability(d1) - k * exp(-r * tau) * n.cumulativeProbability(d1 - vol * sqrt(tau))
        assertEquals(bs * (1000000.0 * 300 / 365) / 16.0, asset.presentValue().value(), 1e-6)
    }
}
