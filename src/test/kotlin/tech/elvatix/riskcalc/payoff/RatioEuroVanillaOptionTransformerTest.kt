/*
 * Checks that RatioEuroVanillaOptionTransformer turns an equity ratio option into a quant
 * RatioVanillaEuropean position. The ratio of the two initial spots sets both the strike and the
 * quantity, while dates, underlyers and option type carry over.
 */
package tech.elvatix.riskcalc.payoff

import java.math.BigDecimal
import java.time.LocalDate
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import tech.elvatix.api.product.ProductApi
import tech.elvatix.core.cm.common.AbsoluteDate
import tech.elvatix.core.cm.common.BusinessCenterEnum
import tech.elvatix.core.cm.product.iov.OptionTypeEnum
import tech.elvatix.core.cm.product.iov.SettlementTypeEnum
import tech.elvatix.data.quant.product.RatioVanillaEuropean
import tech.elvatix.riskcalc.cmx.product.iov.eqd.impl.EquityRatioVanillaEuropeanOption
import tech.elvatix.riskcalc.cmx.product.iov.eqd.impl.ListedEquityInstrument
import tech.elvatix.riskcalc.payoff.transformer.RatioEuroVanillaOptionTransformer

class RatioEuroVanillaOptionTransformerTest {
    @Test
    fun `ratio option becomes a RatioVanillaEuropean with the ratio's strike and dates`() = runBlocking {
        val expiry = LocalDate.of(2021, 12, 1)
        // Initial spots of 20 and 8 on two stocks, 1,000,000 CNY notional, strike at 110% of the
        // spot ratio, a put expiring December 1.
        val option = EquityRatioVanillaEuropeanOption("r1",
                ListedEquityInstrument("600030.SH", BusinessCenterEnum.SSE), BigDecimal("20.0"),
                ListedEquityInstrument("600999.SH", BusinessCenterEnum.SSE), BigDecimal("8.0"),
                ProductApi.value { cny("1000000") }, ProductApi.value { pct("0") }, OptionTypeEnum.PUT, 365, 365,
                AbsoluteDate.fromLocalDate(LocalDate.of(2021, 6, 1)), AbsoluteDate.fromLocalDate(expiry),
                AbsoluteDate.fromLocalDate(expiry), SettlementTypeEnum.CASH, ProductApi.value { pct("110") })
        val position = RatioEuroVanillaOptionTransformer().transform(option)
        val ratio = position.priceable as RatioVanillaEuropean
        // 20 / 8 rounded up at ten decimals is 2.5; 110% of it is 2.75
        assertEquals(1000000.0 / 2.5, position.quantity)
        assertEquals(listOf("600030.SH", "600999.SH"), listOf(ratio.underlyer1, ratio.underlyer2))
        assertEquals(2.75, ratio.strike, 1e-12)
        // The expiry becomes December 1 at 16:00, while delivery keeps the plain date.
        assertEquals(expiry.atTime(16, 0), ratio.expiry)
        assertEquals(expiry, ratio.deliveryDate)
        // The core option type maps to the quant library's enum value of the same name.
        assertEquals(tech.elvatix.data.quant.product.OptionTypeEnum.PUT, ratio.optionType)
        // whole-number prices keep the ratio's decimals: 10 / 3 is 3.3333333334, not 4
        val wholePrices = option.copy(initialSpot1 = BigDecimal("10"), initialSpot2 = BigDecimal("3"))
        // 1.1 * 3.3333333334 agrees with 1.1 * 10 / 3 within the 1e-9 tolerance.
        assertEquals(1.1 * 10 / 3, (RatioEuroVanillaOptionTransformer().transform(wholePrices).priceable as RatioVanillaEuropean).strike, 1e-9)
    }
}
