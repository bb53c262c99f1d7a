/*
 * Builds equity products on the underlyer 600030.SH and prices them through the risk APIs.
 * Creating a RiskExample builds a bitemporal SingleAssetPVRM and registers it globally in the init
 * block, before either run method prices anything. runOne prices one vanilla call, then prices it
 * again under a spot, a yield-curve and a volatility scenario, while runAll builds 1130 snowballs
 * and prices them in one batch. Both methods read the spot close from the market service held by
 * the PVRM.
 */
package tech.elvatix.riskcalc.example

import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

import kotlinx.coroutines.runBlocking

import org.slf4j.LoggerFactory

import tech.elvatix.api.product.ProductApi
import tech.elvatix.api.product.TypesApi
import tech.elvatix.api.product.daysUntil
import tech.elvatix.api.risk.RiskApi
import tech.elvatix.api.scenario.ScenarioApi
import tech.elvatix.core.cm.asset.AssetImpl
import tech.elvatix.core.cm.common.InstanceEnum
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.risk.Scenarios
import tech.elvatix.core.risk.valuation.PVRMRegistries
import tech.elvatix.dal.DalApi
import tech.elvatix.data.market.MarketDataService
import tech.elvatix.data.market.QuoteFieldEnum
import tech.elvatix.riskcalc.model.singleasset.simple.SimpleSingleAssetMarketState
import tech.elvatix.riskcalc.valuation.DemoPVRMRegistry
import tech.elvatix.riskcalc.valuation.common.SingleAssetPVRM
import tech.elvatix.service.bitemporal.BitemporalMarketDataService
import tech.elvatix.service.bitemporal.BitemporalModelDataService
import tech.elvatix.service.bitemporal.BitemporalPositionService
import tech.elvatix.service.mock.MockMarketDataService
import tech.elvatix.service.mock.MockPricingEnvironmentService
import tech.elvatix.service.mock.MockSimpleModelService
import tech.elvatix.util.Logging
import tech.elvatix.util.getClassForLogging

class RiskExample : Logging {
    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            RiskExample().runAll()
        }

        /**
         * Zone shared by the valuation time and every quote lookup.
         */
        val zone = ZoneId.of("Asia/Shanghai")
        val defaultVT = ZonedDateTime.of(2021, 6, 1, 18, 0, 0, 0, zone)
        /**
         * Taken once, when the companion object is first loaded, so every service built from it
         * shares the same transaction time.
         */
        val defaultTT = DalApi.ttNow()
        val tradeVT = defaultVT
        val tradeTT = defaultTT

        val positionService = BitemporalPositionService(tradeVT, tradeTT)

        /**
         * Market and model data both come from bitemporal services pinned to the default valuation
         * and transaction times. The bitemporal model service goes in the second model slot with
         * true, while mockPVRM fills the first slot and passes false.
         */
        fun bitempPVRM(): SingleAssetPVRM {
            val marketVT = defaultVT
            val marketTT = defaultTT
            val modelVT = defaultVT
            val modelTT = defaultTT
            // Only the date part of this is passed to the PVRM.
            val pricingVT = defaultVT
            val marketService = BitemporalMarketDataService(marketVT, marketTT)
            val modelService = BitemporalModelDataService(modelVT, modelTT)
            val peService = MockPricingEnvironmentService()
            return SingleAssetPVRM(
                    null, modelService,
                    marketService, peService, pricingVT.toLocalDate(),
                    true)
        }

        fun mockPVRM(): SingleAssetPVRM {
            val marketService = MockMarketDataService()
            val modelService = MockSimpleModelService()
            val peService = MockPricingEnvironmentService()
            return SingleAssetPVRM(modelService, null, marketService,
                    peService, defaultVT.toLocalDate(), false)
        }
    }

    /**
     * Property initialisers and init blocks run in declaration order, so pvrm already exists when
     * the init block registers it.
     */
    val pvrm = bitempPVRM()

    init {
        // initialize the global PVRM registry
        PVRMRegistries.initPVRMRegistry(listOf(DemoPVRMRegistry(pvrm)))
    }

    /**
     * Throws NullPointerException if the PVRM holds no underlyer market service.
     */
    fun marketService(): MarketDataService = pvrm.underlyerMarketService!!

    fun runOne() {
        // Optional.map gives an empty Optional when the CLOSE field is null, so 16.32 is used
        // whether the quote or its field is missing. The elvis operator only covers the nullable
        // field type.
        val spot = marketService().getQuote("600030.SH", InstanceEnum.CLOSE, defaultVT.toLocalDate(), zone)
            .map { it.fields[QuoteFieldEnum.CLOSE] }.orElse(16.32) ?: 16.32
        val priceable = vanillaOption("p1", spot)

        // Blocks the calling thread until all four prints finish.
        runBlocking {
            println("${priceable.priceableId}.pv=${priceable.presentValue().value()}")
            // Fixes the 600030.SH quote at 26.0 for the block passed to Scenarios.given, replacing
            // the fetched spot only there.
            val sc = ScenarioApi.marketQuote.set("600030.SH").use(26.0).config().scenario()
            println("${priceable.priceableId}.pv=${
                Scenarios.given(sc) { priceable.presentValue().value() }
            } under spot tweak")
            val sc1 = ScenarioApi.yieldCurve.parallelShift("").by(10.0).percent().config().scenario()
            println("${priceable.priceableId}.pv=${
                Scenarios.given(sc1) { priceable.presentValue().value() }
            } under curve tweak")
            // The where filter limits the vol change to entries whose original instrument is
            // 600030.SH.
            val sc2 = SimpleSingleAssetMarketState.vol_info.vol.rem(0.35).where { it.original().instrument == "600030.SH" }
            println("${priceable.priceableId}.pv=${
                Scenarios.given(sc2) { priceable.presentValue().value() }
            } under vol tweak")
        }
    }

    fun runAll() {
        // Number of snowballs built, with ids p1 through p1130.
        val n = 1130
        val spot = marketService().getQuote("600030.SH", InstanceEnum.CLOSE, defaultVT.toLocalDate(), zone)
            .map { it.fields[QuoteFieldEnum.CLOSE] }.orElse(16.32) ?: 16.32
        val priceables = (1..n).map {
            snowball("p$it", spot)
        }
        // The logger name is the class's logging name with " w/interface" appended.
        val logger = LoggerFactory.getLogger("${RiskExample::class.java.getClassForLogging().name} w/interface")
        logger.info("pricing with defalut context: EOD")
        runBlocking {
            // All 1130 priceables go to a single RiskApi.price call, and each result is printed.
            val results = RiskApi.price(priceables)
            results.forEach { println(it) }
        }
    }

    private fun snowball(id: String, spot: Double): AssetImpl<InstrumentOfValue> {
        // Dates follow the day the program runs, not defaultVT.
        val start = LocalDate.now()
        return ProductApi.asset {
            priceableId = id
            instrument = ProductApi.snowball {
                notional = ProductApi.value { cny("10000") }
                underlyer = ProductApi.security {
                    instrumentId = "600030.SH"
                    venue = TypesApi.types.exchange.SSE
                }
                initialSpot = ProductApi.number { value = spot }
                // Matches the 365 days between effective and expiration, counted with the 300-day
                // year set below.
                term = 365
                effective = ProductApi.date { unadjusted = start }
                expiration = ProductApi.date { unadjusted = start.plusDays(365L) }
                settlement = expiration
                daysInYear = 300
                type = TypesApi.types.product.Snowball
                knockOutBarrier = ProductApi.value { pct("110") }
                // The coupon is built per knock-out date, with its term taken from
                // koDate.daysUntil(start). The labelled this@snowball reads the enclosing
                // snowball's fields when the function is called.
                knockOutInstrument = { koDate ->
                    ProductApi.coupon {
                        notional = this@snowball.notional
                        term = koDate.daysUntil(start)
                        effective = this@snowball.effective
                        settlement = ProductApi.date { unadjusted = koDate }
                        rate = ProductApi.value { pct("5") }
                        // Fails if daysInYear is unset, and it is assigned as 300 above.
                        daysInYear = this@snowball.daysInYear!!
                    }
                }
                // Built at once, so it reads the snowball fields assigned earlier in this block.
                // isAnnualized is never set here, so the builder's existing value is copied.
                rebateInstrument = ProductApi.coupon {
                    notional = this@snowball.notional
                    term = this@snowball.term
                    effective = this@snowball.effective
                    settlement = this@snowball.settlement
                    rate = ProductApi.value { pct("5") }
                    daysInYear = this@snowball.daysInYear!!
                    isAnnualized = this@snowball.isAnnualized
                }
            }
        }
    }

    /**
     * European call struck at pct 120, with a 300-day term and a 255-day year. Effective and
     * expiration come from today's date.
     */
    private fun vanillaOption(id: String, spot: Double): AssetImpl<InstrumentOfValue> {
        return ProductApi.asset {
            priceableId = id
            instrument = ProductApi.vanillaOption {
                notional = ProductApi.value { cny("1000000.0") }
                underlyer = ProductApi.security {
                    instrumentId = "600030.SH"
                    venue = TypesApi.types.exchange.SSE
                }
                initialSpot = ProductApi.number { value = spot }
                term = 300
                daysInYear = 255
                optionType = TypesApi.types.option.Call
                strike = ProductApi.value { pct("120") }
                exercise = TypesApi.types.option.European
                effective = ProductApi.date { unadjusted = LocalDate.now() }
                expiration = ProductApi.date { unadjusted = LocalDate.now().plusDays(300L) }
                // Settlement is the same date object as expiration.
                settlement = expiration
                premium = ProductApi.value { pct("1") }
            }
        }
    }
}
