/*
 * Exercises the bitemporal data layer against a Crux store that holds the test market data, models
 * and one trade. Each read takes a valid time, here June 1 at 18:00 in the default zone, and a
 * transaction time taken when the class is set up, so later writes stay unseen until a new
 * transaction time is taken. Tests cover key and Datalog reads, the market, model and position
 * services, pricing of stored positions, and valid-time visibility.
 */
package tech.elvatix.dal

import crux.api.tx.Transaction
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlinx.coroutines.runBlocking
import tech.elvatix.PRICING_DATE
import tech.elvatix.SPOT
import tech.elvatix.blackScholes
import tech.elvatix.common.CustomException
import tech.elvatix.common.DateTimeUtils
import tech.elvatix.core.cm.TradePosition
import tech.elvatix.core.cm.common.InstanceEnum
import tech.elvatix.core.risk.valuation.PVRMRegistries
import tech.elvatix.data.market.EquityStockInfo
import tech.elvatix.data.market.QuoteDTO
import tech.elvatix.data.market.QuoteFieldEnum
import tech.elvatix.data.model.ModelDataDTO
import tech.elvatix.data.model.ModelTypeEnum
import tech.elvatix.pricingStub
import tech.elvatix.riskcalc.example.RiskExample
import tech.elvatix.riskcalc.valuation.DemoPVRMRegistry
import tech.elvatix.service.bitemporal.BitemporalMarketDataService
import tech.elvatix.service.bitemporal.BitemporalModelDataService
import tech.elvatix.service.bitemporal.BitemporalPositionService
import tech.elvatix.util.DateTimeConverter

class DalTest {
    private val zone = DateTimeUtils.BCT_DEFAULT_TIMEZONE
    private val vt = ZonedDateTime.of(2021, 6, 1, 18, 0, 0, 0, zone)
    private val tt = DalApi.ttNow()
    /**
     * The key that QuoteDTO builds from instrument, instance and date for the June 1 close quote
     * of the test stock.
     */
    private val closeKey = QuoteDTO.keyOf("600030.SH", InstanceEnum.CLOSE, PRICING_DATE)

    @Test
    fun `entities are read by key, missing ones as empty or CustomException, and by Datalog query`() {
        assertEquals(SPOT, DalApi.getEntityByKey(closeKey, QuoteDTO::class.java, vt, tt).fields[QuoteFieldEnum.CLOSE])
        assertFalse(DalApi.getEntityByKeyOptional("NONE", QuoteDTO::class.java, vt, tt).isPresent)
        assertFailsWith<CustomException> { DalApi.getEntityByKey("NONE", QuoteDTO::class.java, vt, tt) }
        // Finds each document whose modelType attribute is VOL_SURFACE and pulls all its fields
        // into ModelDataDTO; exactly one such model is stored.
        val vols = DalApi.queryEntity("{:find [(pull e [*])] :where [[e :tech.elvatix.data.model.ModelDataDTO.modelType \"VOL_SURFACE\"]]}",
                ModelDataDTO::class.java, vt, tt)
        assertEquals(listOf("VOL_VALUATION_CLOSE"), vols.map { it.modelName })
    }

    @Test
    fun `bitemporal market and model services read the stored quote, instrument and models`() {
        val market = BitemporalMarketDataService(vt, tt)
        assertEquals(SPOT, market.getQuote("600030.SH", InstanceEnum.CLOSE, PRICING_DATE, zone).get().fields[QuoteFieldEnum.CLOSE])
        // Only a close quote is stored for June 1, so the intraday instance is absent.
        assertFalse(market.getQuote("600030.SH", InstanceEnum.INTRADAY, PRICING_DATE, zone).isPresent)
        val info = market.getInstrument("600030.SH").get().instrumentInfo
        assertEquals(1, (info as EquityStockInfo).multiplier())
        val models = BitemporalModelDataService(vt, tt)
        val curve = models.findModelData(ModelTypeEnum.RISK_FREE_CURVE, "RISK_FREE_VALUATION_CLOSE", null, InstanceEnum.CLOSE, PRICING_DATE, zone)
        assertEquals(0.05, curve.modelData["rate"].asDouble())
        // load returns a pipe-joined key of model name, model type, instance, instrument, date as
        // yyyyMMdd and zone id.
        assertEquals("VOL_VALUATION_CLOSE|VOL_SURFACE|CLOSE|600030.SH|20210601|Asia/Shanghai",
                models.load(ModelTypeEnum.VOL_SURFACE, "VOL_VALUATION_CLOSE", "600030.SH", InstanceEnum.CLOSE, PRICING_DATE, zone))
    }

    @Test
    fun `positions of a stored trade price through the registered SingleAssetPVRM`() = runBlocking {
        pricingStub
        // Pricing goes through the bitemporal PVRM registered here; pricingStub is touched first
        // so the pricing service stub is running.
        PVRMRegistries.initPVRMRegistry(listOf(DemoPVRMRegistry(RiskExample.bitempPVRM())))
        val positions = BitemporalPositionService(vt, tt).findByTradeId("TRADE_001").map { it as TradePosition }
        assertEquals(listOf("TRADE_001_1", "TRADE_001_2"), positions.map { it.positionId })
        // a call struck at 100% and a put at 90% of 16.6538, six months, 1,000,000 CNY annualized over 365 of 365 days
        val units = 1000000.0 / SPOT
        // A call struck at the spot itself over 183 days, scaled by 1,000,000 / spot units.
        assertEquals(blackScholes(SPOT, SPOT, 183 / 365.0) * units, positions[0].presentValue().value(), 1e-6)
        assertEquals(blackScholes(SPOT, SPOT * 0.9, 183 / 365.0, call = false) * units, positions[1].presentValue().value(), 1e-6)
    }

    @Test
    fun `a document valid only after the valid time is not seen`() {
        val date = LocalDate.of(2021, 6, 2)
        val quote = QuoteDTO("600030.SH", InstanceEnum.CLOSE, date, LocalDateTime.of(date, java.time.LocalTime.of(15, 0)), zone,
                mapOf(QuoteFieldEnum.CLOSE to 17.0))
        val client = DalApi.getCruxClient()
        // Valid from June 2 at 16:00, which is one day after vt less two hours.
        val validFrom = vt.plusDays(1).minusHours(2)
        val tx = client.submitTx(Transaction.buildTx {
            it.put(DalApi.object2Doc(quote) { q -> QuoteDTO.keyOf(q.instrumentId, q.instance, q.valuationDate) }, DateTimeConverter.ZDT2Date(validFrom))
        })
        // Waits up to ten seconds for the write to be applied before reading.
        client.awaitTx(tx, Duration.ofSeconds(10))
        val key = QuoteDTO.keyOf("600030.SH", InstanceEnum.CLOSE, date)
        // A fresh transaction time is needed because the class-level tt predates the write.
        val later = DalApi.ttNow()
        // At vt, June 1 18:00, the quote is not yet valid.
        assertFalse(DalApi.getEntityByKeyOptional(key, QuoteDTO::class.java, vt, later).isPresent)
        // At June 2 18:00, after its 16:00 start, the quote is visible.
        assertEquals(17.0, DalApi.getEntityByKey(key, QuoteDTO::class.java, vt.plusDays(1), later).fields[QuoteFieldEnum.CLOSE])
    }
}
