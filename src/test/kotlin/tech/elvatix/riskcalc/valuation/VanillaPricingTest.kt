/*
 * Checks that a local vanilla call struck at 110% for 182 days prices at Black-Scholes with strike
 * 16.0 × 1.1 = 17.6, scaled by UNITS.
 */
package tech.elvatix.riskcalc.valuation

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import tech.elvatix.SPOT
import tech.elvatix.UNITS
import tech.elvatix.blackScholes
import tech.elvatix.useLocalPricing
import tech.elvatix.vanilla

class VanillaPricingTest {
    @Test
    fun `local vanilla call prices at Black-Scholes times annualized notional over initial spot`() = runBlocking {
        useLocalPricing()
        val pv = vanilla("p1", strikePct = "110", days = 182).presentValue().value()
        assertEquals(blackScholes(SPOT, 16.0 * 1.1, 182 / 365.0) * UNITS, pv, 1e-6)
    }
}
