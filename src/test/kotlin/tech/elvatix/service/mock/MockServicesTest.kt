/*
 * Checks that MockModelService, MockMarketDataService and MockPricingEnvironmentService return
 * data the pricing code can read back. Curve and surface JSON from the model service are parsed by
 * SingleAssetCMM and AtmPwcVolSurface. Lookups of data the services do not hold come back as an
 * empty Optional, or throw.
 */
package tech.elvatix.service.mock

import java.time.LocalDateTime
import kotlin.math.exp
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlinx.coroutines.runBlocking
import tech.elvatix.PRICING_DATE
import tech.elvatix.common.CustomException
import tech.elvatix.common.DateTimeUtils
import tech.elvatix.core.cm.common.InstanceEnum
import tech.elvatix.core.risk.valuation.PricingContext
import tech.elvatix.data.market.QuoteFieldEnum
import tech.elvatix.data.model.ModelDataDTO
import tech.elvatix.data.model.ModelTypeEnum
import tech.elvatix.data.quant.library.market.vol.impl.AtmPwcVolSurface
import tech.elvatix.riskcalc.model.singleasset.SingleAssetCMM
import tech.elvatix.riskcalc.model.singleasset.SingleAssetMarketState
import tech.elvatix.util.JsonUtils

class MockServicesTest {
    private val zone = DateTimeUtils.BCT_DEFAULT_TIMEZONE

    @Test
    fun `mock model service gives curve and surface JSON that SingleAssetCMM reads back`() = runBlocking {
        val models = MockModelService(PRICING_DATE)
        val cmm = SingleAssetCMM(SingleAssetMarketState(PRICING_DATE, PricingContext.EOD_CONTEXT, "600030.SH", MockMarketDataService()), models)
        val curve = cmm.discountCurve("TRADER_RISK_FREE_CURVE")
        assertEquals(PRICING_DATE.atTime(16, 0), curve.valuationDateTime)
        // A flat 3% continuous rate gives a discount factor over 73 days of exp(-0.03 × 73/365) =
        // exp(-0.006) ≈ 0.99402.
        assertEquals(exp(-0.03 * 73 / 365), curve.df(PRICING_DATE.plusDays(73).atTime(16, 0)), 1e-12)
        // The dividend short rate is a daily 0.03/365 and the same at any time, which is why
        // LocalDateTime.now() can be used here.
        assertEquals(0.03 / 365, cmm.dividendCurve("TRADER_DIVIDEND_CURVE").shortRate(LocalDateTime.now()), 1e-15)
        val vol = models.findModelData(ModelTypeEnum.VOL_SURFACE, "TRADER_VOL", "600999.SH", InstanceEnum.INTRADAY, PRICING_DATE, zone) as ModelDataDTO
        val surface = JsonUtils.mapper.treeToValue(vol.modelData, AtmPwcVolSurface::class.java)
        assertEquals(18.2, surface.spot)
        assertEquals(0.3, surface.iv(18.2, 20.0, PRICING_DATE.plusDays(30).atTime(16, 0)))
        // A date with no data throws instead of returning empty.
        assertFailsWith<NoSuchElementException> {
            models.findModelData(ModelTypeEnum.VOL_SURFACE, "TRADER_VOL", "600030.SH", InstanceEnum.CLOSE, PRICING_DATE.plusDays(1), zone)
        }
        // assertFailsWith returns the exception, so this Unit keeps runBlocking, and with it the
        // test method, returning Unit.
        Unit
    }

    @Test
    fun `mock market data and pricing environments answer only what they hold`() {
        val market = MockMarketDataService()
        assertEquals("600999.SH", market.getInstrument("600999.SH").get().instrumentId)
        assertFalse(market.getInstrument("000001.SZ").isPresent)
        assertEquals(17.6538, market.getQuote("600030.SH", InstanceEnum.INTRADAY, PRICING_DATE, zone).get().fields[QuoteFieldEnum.LAST])
        // The quote exists for the pricing date but not for the day before.
        assertFalse(market.getQuote("600030.SH", InstanceEnum.CLOSE, PRICING_DATE.minusDays(1), zone).isPresent)
        val environments = MockPricingEnvironmentService()
        assertEquals(4, environments.load("VALUATION_INTRADAY").singleAssetOptionRules.size)
        // The lowercase form of an existing name is not found, so the load throws CustomException.
        assertFailsWith<CustomException> { environments.load("valuation_close") }
    }
}
