/*
 * Tests that priceables valued through the bitemporal PVRM from RiskExample get the present value
 * the remote pricing path returns, checked against the blackScholes helper times UNITS. The init
 * block registers that PVRM for each test instance, and one test registers a different PVRM whose
 * rule has no dividend curve. Scenarios wrap presentValue calls to check that yield-curve shifts
 * and quote overrides reach the request's market parameters, and that the innermost scenario wins
 * when scenarios are nested. RiskApi.price is checked to return one PVResult per priceable, keyed
 * by priceableId.
 */
package tech.elvatix.riskcalc.valuation

import kotlin.math.exp
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import tech.elvatix.PRICING_DATE
import tech.elvatix.RATE
import tech.elvatix.SPOT
import tech.elvatix.UNITS
import tech.elvatix.api.product.ProductApi
import tech.elvatix.api.product.TypesApi
import tech.elvatix.api.product.daysUntil
import tech.elvatix.api.risk.RiskApi
import tech.elvatix.api.scenario.ScenarioApi
import tech.elvatix.blackScholes
import tech.elvatix.core.cm.common.InstanceEnum
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.OptionTypeEnum
import tech.elvatix.core.risk.Scenarios
import tech.elvatix.core.risk.measure.coordinate.PVResult
import tech.elvatix.core.risk.valuation.PVRMRegistries
import tech.elvatix.data.market.QuoteFieldEnum
import tech.elvatix.data.pricing.PricingEnvironmentDTO
import tech.elvatix.data.pricing.PricingEnvironmentDataService
import tech.elvatix.data.pricing.SingleAssetOptionRuleDTO
import tech.elvatix.pricingStub
import tech.elvatix.terms
import tech.elvatix.riskcalc.example.RiskExample
import tech.elvatix.riskcalc.valuation.common.SingleAssetPVRM
import tech.elvatix.service.mock.MockPricingEnvironmentService
import tech.elvatix.vanilla

/** Remote valuation as the example joins it: bitemporal services on the DAL stand-in, the pricing service stand-in. */
class RemotePricingTest {
    init {
        // Evaluated only for its side effect, before any PVRM is registered; the value is
        // discarded.
        pricingStub
        // The no-dividend test calls this again with its own PVRM, so each test relies on this
        // line running first to restore the default one.
        PVRMRegistries.initPVRMRegistry(listOf(DemoPVRMRegistry(RiskExample.bitempPVRM())))
    }

    /** A one-year snowball on 10,000 CNY that pays a 5% annualized coupon on knock-out, or as rebate. */
    private fun snowBall(id: String, barrierPct: String) = ProductApi.asset {
        priceableId = id
        instrument = ProductApi.snowball {
            val start = PRICING_DATE
            // The test's knock-out coupons are priced from observations that start 30 days after
            // the start date.
            terms("10000", 365)
            type = TypesApi.Product.Snowball
            knockOutBarrier = ProductApi.value { pct(barrierPct) }
            // Each knock-out date gets its own coupon that accrues from start to that date; a
            // knock-out 30 days in pays 10000 × 5% × 30/365 ≈ 41.10.
            knockOutInstrument = { koDate ->
                ProductApi.coupon {
                    notional = ProductApi.value { cny("10000") }
                    term = koDate.daysUntil(start)
                    daysInYear = 365
                    effective = ProductApi.date { unadjusted = start }
                    settlement = ProductApi.date { unadjusted = koDate }
                    rate = ProductApi.value { pct("5") }
                }
            }
            // The rebate accrues the full year, 10000 × 5% × 365/365 = 500, paid 365 days after
            // start, which is the 500 × exp(-RATE) the snowball test expects.
            rebateInstrument = ProductApi.coupon {
                notional = ProductApi.value { cny("10000") }
                term = 365
                daysInYear = 365
                effective = ProductApi.date { unadjusted = start }
                settlement = ProductApi.date { unadjusted = start.plusDays(365) }
                rate = ProductApi.value { pct("5") }
            }
        } as InstrumentOfValue
    }

    @Test
    fun `remote vanilla is quantity times Black-Scholes of the request's market params`() = runBlocking {
        // The expected value is the Black-Scholes price at strike 17.6 over 182 days, scaled by
        // UNITS.
        assertEquals(blackScholes(SPOT, 17.6, 182 / 365.0) * UNITS, vanilla("p1").presentValue().value(), 1e-6)
    }

    @Test
    fun `parallel shift of the named discount curve reaches the remote rate`() = runBlocking {
        val option = vanilla("p1")
        // The expected values imply a base rate of 0.05: adding 0.01 gives r = 0.06, and raising
        // by 10% gives r = 0.055.
        val bump = ScenarioApi.yieldCurve.parallelShift("RISK_FREE_VALUATION_CLOSE").by(0.01).ccy().config().scenario()
        val percent = ScenarioApi.yieldCurve.parallelShift("RISK_FREE_VALUATION_CLOSE").by(10.0).percent().config().scenario()
        // A curve name that the rule does not use leaves the price at the base rate.
        val otherCurve = ScenarioApi.yieldCurve.parallelShift("OTHER").by(0.01).ccy().config().scenario()
        val tau = 182 / 365.0
        assertEquals(blackScholes(SPOT, 17.6, tau, r = 0.06) * UNITS, Scenarios.given(bump) { option.presentValue().value() }, 1e-6)
        assertEquals(blackScholes(SPOT, 17.6, tau, r = 0.055) * UNITS, Scenarios.given(percent) { option.presentValue().value() }, 1e-6)
        assertEquals(blackScholes(SPOT, 17.6, tau) * UNITS, Scenarios.given(otherCurve) { option.presentValue().value() }, 1e-6)
        // nested, the inner scenario's curve and quote win
        val at20 = ScenarioApi.marketQuote.set("600030.SH").use(20.0).config().scenario()
        // In the nested list, percent is the last curve shift and at25 the last quote, so the
        // price uses r = 0.055 and spot 25; bump and at20 have no effect.
        val at25 = ScenarioApi.marketQuote.set("600030.SH").use(25.0).config().scenario()
        assertEquals(blackScholes(25.0, 17.6, tau, r = 0.055) * UNITS,
                Scenarios.givenNested(listOf(bump, at20, percent, at25)) { option.presentValue().value() }, 1e-6)
    }

    @Test
    fun `a rule with no dividend curve prices with q equal to r`() = runBlocking {
        // Copies the first rule of the default environment, keeping its product type, discount
        // curve, vol surface and pricer with CLOSE instances, and passes null in the two slots
        // after the vol surface.
        val noDividend = PricingEnvironmentDataService { id ->
            val rule = MockPricingEnvironmentService().load(id).singleAssetOptionRules.first()
            PricingEnvironmentDTO(id, listOf(SingleAssetOptionRuleDTO(rule.productType, InstanceEnum.CLOSE, QuoteFieldEnum.CLOSE,
                    rule.discountingCurveName, InstanceEnum.CLOSE, rule.volSurfaceName, InstanceEnum.CLOSE, null, null, rule.pricer)))
        }
        val bitemporal = RiskExample.bitempPVRM()
        // Keeps the bitemporal PVRM's model and underlyer market services but swaps in the
        // environment above.
        PVRMRegistries.initPVRMRegistry(listOf(DemoPVRMRegistry(SingleAssetPVRM(null, bitemporal.modelService,
                bitemporal.underlyerMarketService, noDividend, PRICING_DATE, true))))
        // Without a dividend curve, the expected price uses q = RATE.
        assertEquals(blackScholes(SPOT, 17.6, 182 / 365.0, q = RATE) * UNITS, vanilla("p1").presentValue().value(), 1e-6)
    }

    @Test
    fun `remote snowball pays the discounted rebate when no path knocks out, the first coupon when all do`() = runBlocking {
        // 2022-06-01 is the last observation date; the first is 2021-07-01, 30 days in
        assertEquals(500.0 * exp(-RATE), snowBall("s1", "100000").presentValue().value(), 1e-6)
        // A 1% barrier is reached at the first observation on every path, so every path pays the
        // 30-day coupon, 10000 × 0.05 × 30/365, discounted over 30 days.
        assertEquals(10000 * 0.05 * 30 / 365 * exp(-RATE * 30 / 365), snowBall("s2", "1").presentValue().value(), 1e-6)
    }

    @Test
    fun `price answers several remote priceables in one collect, each under its own id`() = runBlocking {
        // Each result is cast to PVResult, and pv!! throws if any of them has no PV.
        val results = RiskApi.price(listOf(vanilla("c1"), vanilla("p1", "90", type = OptionTypeEnum.PUT), snowBall("s1", "1")))
                .map { it as PVResult }.associate { it.priceableId to it.pv!! }
        assertEquals(setOf("c1", "p1", "s1"), results.keys)
        assertEquals(blackScholes(SPOT, 17.6, 182 / 365.0) * UNITS, results["c1"]!!, 1e-6)
        // The put's strike of 14.4 is 16.0 × 0.9, the same scaling that gives 16.0 × 1.1 = 17.6 in
        // VanillaPricingTest.
        assertEquals(blackScholes(SPOT, 14.4, 182 / 365.0, call = false) * UNITS, results["p1"]!!, 1e-6)
        assertEquals(10000 * 0.05 * 30 / 365 * exp(-RATE * 30 / 365), results["s1"]!!, 1e-6)
    }
}
