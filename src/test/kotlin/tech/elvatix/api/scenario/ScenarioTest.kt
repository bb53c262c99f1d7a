/*
 * Checks that scenarios built with ScenarioApi, or from raw field tweaks, change the local price
 * of one 182-day call struck at 17.6 exactly as the matching Black-Scholes input change would.
 * Scenarios.given applies a scenario only inside the block it wraps, and givenNested stacks
 * several, so each assertion reads the PV inside the block. Tweaks of the PVRM config's pricing
 * time and pricing context are covered as well.
 */
package tech.elvatix.api.scenario

import java.time.LocalDateTime
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import tech.elvatix.PRICING_DATE
import tech.elvatix.RATE
import tech.elvatix.SPOT
import tech.elvatix.UNITS
import tech.elvatix.VOL
import tech.elvatix.blackScholes
import tech.elvatix.core.risk.Scenario
import tech.elvatix.core.risk.Scenarios
import tech.elvatix.core.risk.valuation.GenericPVRMConfig
import tech.elvatix.core.risk.valuation.PricingContext
import tech.elvatix.riskcalc.model.singleasset.simple.SimpleSingleAssetMarketState
import tech.elvatix.useLocalPricing
import tech.elvatix.vanilla

class ScenarioTest {
    private val option = vanilla("p1", strikePct = "110", days = 182)
    /**
     * Every input defaults to the base market, so each test changes only the one input its
     * scenario moves.
     */
    private fun pv(s: Double = SPOT, vol: Double = VOL, r: Double = RATE, tau: Double = 182 / 365.0) =
            blackScholes(s, 17.6, tau, vol, r) * UNITS

    @Test
    fun `market quote shift and set move the spot of the named instrument only`() = runBlocking {
        useLocalPricing()
        val up = ScenarioApi.marketQuote.shift("600030.SH").by(1.0).ccy().config().scenario()
        // Percent shifts scale the quote: 10 percent gives spot * 1.1.
        val pctUp = ScenarioApi.marketQuote.shift("600030.SH").by(10.0).percent().config().scenario()
        val set = ScenarioApi.marketQuote.set("600030.SH").use(20.0).config().scenario()
        val other = ScenarioApi.marketQuote.shift("600999.SH").by(1.0).ccy().config().scenario()
        assertEquals(pv(SPOT + 1.0), Scenarios.given(up) { option.presentValue().value() }, 1e-6)
        assertEquals(pv(SPOT * 1.1), Scenarios.given(pctUp) { option.presentValue().value() }, 1e-6)
        assertEquals(pv(20.0), Scenarios.given(set) { option.presentValue().value() }, 1e-6)
        // A shift on an instrument the option does not reference leaves the PV at its base value.
        assertEquals(pv(), Scenarios.given(other) { option.presentValue().value() }, 1e-6)
    }

    @Test
    fun `yield curve parallel shift moves the rate of the named priceable on the chosen underlyer`() = runBlocking {
        useLocalPricing()
        val shift = ScenarioApi.yieldCurve.parallelShift("p1").by(10.0).percent().config().scenario()
        val otherUnderlyer = ScenarioApi.yieldCurve.parallelShift("p1").by(0.01).ccy().underlyer("600999.SH").config().scenario()
        // A 10 percent shift of the 0.05 rate gives 0.055.
        assertEquals(pv(r = RATE * 1.1), Scenarios.given(shift) { option.presentValue().value() }, 1e-6)
        // This shift names the priceable but a different underlyer, so nothing moves.
        assertEquals(pv(), Scenarios.given(otherUnderlyer) { option.presentValue().value() }, 1e-6)
    }

    @Test
    fun `raw vol tweak and nested scenarios, where the innermost matching scenario wins`() = runBlocking {
        useLocalPricing()
        // Sets the vol to 0.35 only for market states whose original instrument is the test stock.
        val vol = SimpleSingleAssetMarketState.vol_info.vol.rem(0.35).where { it.original().instrument == "600030.SH" }
        assertEquals(pv(vol = 0.35), Scenarios.given(vol) { option.presentValue().value() }, 1e-6)
        val at20 = ScenarioApi.marketQuote.set("600030.SH").use(20.0).config().scenario()
        val at25 = ScenarioApi.marketQuote.set("600030.SH").use(25.0).config().scenario()
        val volScenario = Scenario("vol", listOf(vol))
        // In the nested list the later set at 25 overrides the earlier 20, and the vol scenario
        // applies alongside it.
        assertEquals(pv(25.0, vol = 0.35), Scenarios.givenNested(listOf(at20, at25, volScenario)) { option.presentValue().value() }, 1e-6)
        val config = option.pvrmManager().pvrmConfiguration() as GenericPVRMConfig
        val (nine, ten) = listOf(9, 10).map { LocalDateTime.of(PRICING_DATE, java.time.LocalTime.of(it, 0)) }
        // The inner pricing time of ten o'clock hides the outer nine o'clock, both in the config
        // and in the current tweak.
        Scenarios.given(GenericPVRMConfig.pricingTime_info.pricingTime rem nine) {
            Scenarios.given(GenericPVRMConfig.pricingTime_info.pricingTime rem ten) {
                assertEquals(ten, config.pricingTime())
                assertEquals(ten, Scenarios.getTweak(GenericPVRMConfig.pricingTime_info(config)))
            }
        }
    }

    @Test
    fun `pricing time and pricing context tweaks change the config and the price`() = runBlocking {
        useLocalPricing()
        val config = option.pvrmManager().pvrmConfiguration()
        val morning = LocalDateTime.of(PRICING_DATE, java.time.LocalTime.of(10, 0))
        val time = GenericPVRMConfig.pricingTime_info.pricingTime rem morning
        val context = GenericPVRMConfig.pricingContext_info.pricingContext rem PricingContext.INTRADAY_CONTEXT
        assertEquals(morning, Scenarios.given(time) { config.pricingTime() })
        assertEquals(PricingContext.INTRADAY_CONTEXT, Scenarios.given(context) { config.pricingContext() })
        // Pricing at 10:00 adds six hours, a quarter of a day, to the 182 days that base pricing
        // gives.
        assertEquals(pv(tau = 182.25 / 365.0), Scenarios.given(time) { option.presentValue().value() }, 1e-6)
        // intraday prices read the LAST field of the quote
        assertEquals(pv(17.6538), Scenarios.given(context) { option.presentValue().value() }, 1e-6)
    }
}
