/*
 * Tests the Monte Carlo pricing of template options under local pricing. In these templates,
 * payoff runs on each simulated date and returns a cash amount with the updated option, and
 * finalPayoff gives the amount paid at expiry. The tests check that a call template lands near
 * Black-Scholes, and that an mcParam_info scenario replaces the Monte Carlo parameters, with an
 * inner scenario beating an outer one. Two templates whose results do not vary across paths are
 * checked exactly: one counts payoff calls through option.states, and one pays a log return.
 */
package tech.elvatix.riskcalc.valuation

import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotEquals
import kotlinx.coroutines.runBlocking
import tech.elvatix.PRICING_DATE
import tech.elvatix.RATE
import tech.elvatix.SPOT
import tech.elvatix.VOL
import tech.elvatix.api.product.ProductApi
import tech.elvatix.api.product.builder.TemplateOptionBuilder
import tech.elvatix.blackScholes
import tech.elvatix.core.risk.Scenarios
import tech.elvatix.data.quant.library.common.impl.BlackMcPricerParams
import tech.elvatix.riskcalc.valuation.singleasset.exotic.ExoticSingleAssetPricingAlgorithm
import tech.elvatix.terms
import tech.elvatix.useLocalPricing

class TemplatePricingTest {
    /**
     * Every template is priceable p1, with a notional of 1,000,000 and a term of 182 days. init
     * runs after terms, so it can read expiration.
     */
    private fun template(init: TemplateOptionBuilder.() -> Unit) = ProductApi.asset {
        priceableId = "p1"
        instrument = ProductApi.templateOption {
            terms("1000000", 182, termDays = 182)
            init()
        }
    }

    private val call = template {
        observationDates = listOf(expiration!!)
        // Pays nothing on observation dates and passes the option on unchanged, so all of the
        // value comes from finalPayoff.
        payoff = { _, _, option -> Pair(0.0, option) }
        finalPayoff = { spot, _ -> max(spot - 17.6, 0.0) }
    }

    @Test
    fun `template paying a call at expiry prices by Monte Carlo near Black-Scholes`() = runBlocking {
        useLocalPricing()
        // The tolerance of 0.03 allows for Monte Carlo noise. Unlike the vanilla tests, the
        // expected value is not scaled by UNITS.
        assertEquals(blackScholes(SPOT, 17.6, 182 / 365.0), call.presentValue().value(), 0.03)
    }

    @Test
    fun `mcParam tweak replaces the rule's Monte Carlo parameters`() = runBlocking {
        useLocalPricing()
        val base = call.presentValue().value()
        val tweak = ExoticSingleAssetPricingAlgorithm.mcParam_info rem BlackMcPricerParams(99L, 4000, 7 / 365.0, true, true, false)
        val tweaked = Scenarios.given(tweak) { call.presentValue().value() }
        // The tweak must actually change the result, yet stay within 0.05 of Black-Scholes.
        assertNotEquals(base, tweaked)
        assertEquals(blackScholes(SPOT, 17.6, 182 / 365.0), tweaked, 0.05)
        // the inner scenario's parameters win over an outer one's
        val outer = ExoticSingleAssetPricingAlgorithm.mcParam_info rem BlackMcPricerParams(5L, 100, 7 / 365.0, false, false, false)
        // The outer parameters would give a different number, so exact equality with tweaked shows
        // that the inner tweak is the one applied, and that a run with the same parameters gives
        // the same result.
        assertEquals(tweaked, Scenarios.given(outer) { Scenarios.given(tweak) { call.presentValue().value() } })
    }

    @Test
    fun `states start from initState on every path and payoff runs on each simulated date`() = runBlocking {
        useLocalPricing()
        val counting = template {
            observationDates = listOf(ProductApi.date { unadjusted = PRICING_DATE.plusDays(30) }, expiration!!)
            // Resets the counter at the start of each path, so counts do not carry over from one
            // path to the next.
            initState = { it.states["calls"] = 0 }
            payoff = { _, _, option -> option.states["calls"] = option.states["calls"] as Int + 1; Pair(0.0, option) }
            finalPayoff = { _, option -> (option.states["calls"] as Int).toDouble() }
        }
        // the valuation time and the two observation dates: three calls on each path, paid at expiry
        assertEquals(3 * exp(-RATE * 182 / 365.0), counting.presentValue().value(), 1e-9)
    }

    @Test
    fun `antithetic paths mirror in pairs, and valuation-date payments count only when asked`() = runBlocking {
        useLocalPricing()
        val logReturn = template {
            observationDates = listOf(expiration!!)
            // Pays 1.0 only when the simulated date is the pricing date, and nothing on later
            // dates.
            payoff = { date, _, option -> Pair(if (date == PRICING_DATE) 1.0 else 0.0, option) }
            finalPayoff = { spot, _ -> ln(spot / SPOT) }
        }
        suspend fun pv(params: BlackMcPricerParams) = Scenarios.given(ExoticSingleAssetPricingAlgorithm.mcParam_info rem params) {
            logReturn.presentValue().value()
        }
        val tau = 182 / 365.0
        // The expected log return (r − σ²/2)τ, discounted over τ. The 1e-12 tolerance holds only
        // if mirrored pairs cancel the random part exactly.
        val drift = (RATE - VOL * VOL / 2) * tau * exp(-RATE * tau)
        assertEquals(drift, pv(BlackMcPricerParams(7L, 10, 7 / 365.0, false, true, false)), 1e-12)
        // Changing only the last flag adds the valuation-date payment of 1.0, undiscounted.
        assertEquals(drift + 1.0, pv(BlackMcPricerParams(7L, 10, 7 / 365.0, false, true, true)), 1e-12)
    }
}
