/*
 * Checks locally priced RiskApi results for European calls against closed-form Black-Scholes
 * values, covering equity delta by central difference and PVs per trade position and per
 * priceable.
 */
package tech.elvatix.api.risk

import java.math.BigDecimal
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlinx.coroutines.runBlocking
import tech.elvatix.SPOT
import tech.elvatix.UNITS
import tech.elvatix.api.product.ProductApi
import tech.elvatix.blackScholes
import tech.elvatix.common.CustomException
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.risk.measure.MeasureRegistry
import tech.elvatix.core.risk.measure.PresentValue
import tech.elvatix.core.risk.measure.coordinate.DeltaResult
import tech.elvatix.core.risk.measure.coordinate.PVResult
import tech.elvatix.pricingStub
import tech.elvatix.useLocalPricing
import tech.elvatix.vanilla

class RiskApiTest {
    /**
     * PV of one test option: the strike 17.6 is 110% of the initial spot 16, the term is 182 days
     * of a 365-day year, and the value is scaled by the units held.
     */
    private fun pv(s: Double, strike: Double = 17.6) = blackScholes(s, strike, 182 / 365.0) * UNITS

    @Test
    fun `equity quote delta is the central difference of the PV for a 0_01 quote shift`() = runBlocking {
        useLocalPricing()
        val option = vanilla("p1")
        // Delta is (PV at spot + 0.01 minus PV at spot - 0.01) / 0.02, carrying the 0.01 shift and
        // the priceable id.
        val expected = DeltaResult("600030.SH", (pv(SPOT + 0.01) - pv(SPOT - 0.01)) / 0.02, 0.01, "p1")
        val results = RiskApi.calc(option, MeasureRegistry.EquityQuoteDelta)
        assertEquals(1, results.size)
        val delta = results[0] as DeltaResult
        assertEquals(expected.delta!!, delta.delta!!, 1e-6)
        // Copying the computed delta into the expected result checks every other field exactly,
        // while the delta itself is checked to 1e-6.
        assertEquals(expected, delta.copy(delta = expected.delta))
        assertEquals(delta, RiskApi.calc(option, MeasureRegistry.EquityQuoteDelta, "600030.SH").single())
        // Asking for an instrument the option does not reference throws instead of returning an
        // empty list.
        assertFailsWith<CustomException> { RiskApi.calc(option, MeasureRegistry.EquityQuoteDelta, "600999.SH") }
        // a PV less its base value
        assertEquals(PresentValue(7.0, CurrencyUnit.CNY), PresentValue(10.0, CurrencyUnit.CNY).minus(PresentValue(3.0, CurrencyUnit.CNY)))
    }

    @Test
    fun `price gives a PVResult per position scaled by its quantity, and per priceable`() = runBlocking {
        useLocalPricing()
        // local results still go through one collect call to the pricing service
        pricingStub
        val trade = ProductApi.trade {
            tradeId = "T1"
            book = "EQD"
            position { positionId = "pos1"; quantity = BigDecimal("2"); asset { priceableId = "p1"; instrument = vanilla("p1").instrument } }
            position { positionId = "pos2"; quantity = BigDecimal("-1"); asset { priceableId = "p2"; instrument = vanilla("p2", "100").instrument } }
        }
        // Trade results are keyed by position id, which is held in the priceableId field.
        val byPosition = RiskApi.price(trade).map { it as PVResult }.associateBy { it.priceableId }
        assertEquals(setOf("pos1", "pos2"), byPosition.keys)
        assertEquals(2 * pv(SPOT), byPosition["pos1"]!!.pv!!, 1e-6)
        // pos2 holds -1 of a call struck at 100%, a strike of 16, so its PV is negated.
        assertEquals(-pv(SPOT, 16.0), byPosition["pos2"]!!.pv!!, 1e-6)
        val byPriceable = RiskApi.price(listOf(vanilla("p1"), vanilla("p2", "100"))).associate { (it as PVResult).priceableId to it.pv!! }
        assertEquals(setOf("p1", "p2"), byPriceable.keys)
        assertEquals(pv(SPOT), byPriceable["p1"]!!, 1e-6)
        assertEquals(pv(SPOT, 16.0), byPriceable["p2"]!!, 1e-6)
    }
}
