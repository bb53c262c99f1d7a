// Stand-in for the remote pricing service at REMOTE_HOST, which no machine here reaches. It answers
// the two calls the project makes, with the project's own request and result classes: submit prices
// the request at once and keeps the result under a new job id, collect hands back the results of
// the jobs asked for. A vanilla_european payoff is priced by the project's BlackPricer, a snowball by
// its McPricerSingleAssetLognormal, both from the request's market params, times the quantity.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.math.max
import kotlinx.serialization.encodeToString
import tech.elvatix.common.DateTimeUtils
import tech.elvatix.data.quant.library.common.impl.BlackAnalyticPricerParams
import tech.elvatix.data.quant.library.common.impl.BlackMcPricerParams
import tech.elvatix.data.quant.library.common.impl.BlackScholesAnalyticPricer
import tech.elvatix.data.quant.library.mc.McInstrument
import tech.elvatix.data.quant.library.mc.McPathSingleAsset
import tech.elvatix.data.quant.library.mc.McPricerSingleAssetLognormal
import tech.elvatix.data.quant.pricer.BlackPricer
import tech.elvatix.data.quant.product.EquityVanillaEuropean
import tech.elvatix.data.quant.product.OptionTypeEnum
import tech.elvatix.riskcalc.payoff.remote.ConstantPayoff
import tech.elvatix.riskcalc.payoff.remote.PayoffInstrument
import tech.elvatix.riskcalc.payoff.remote.SnowBall
import tech.elvatix.riskcalc.payoff.remote.VanillaEuropean
import tech.elvatix.riskcalc.payoff.remote.VanillaEuropeanPayoff
import tech.elvatix.riskcalc.valuation.common.MarketParams
import tech.elvatix.riskcalc.valuation.common.RemotePricingRequest
import tech.elvatix.riskcalc.valuation.common.RemotePricingResult
import tech.elvatix.riskcalc.valuation.common.RemotePricingResultCollection
import tech.elvatix.riskcalc.valuation.common.RemotePricingTaskRequest
import tech.elvatix.riskcalc.valuation.common.RemotePricingTaskResult
import tech.elvatix.riskcalc.valuation.common.format

object PricingServiceStub {
    private val results = ConcurrentHashMap<String, RemotePricingResult>()
    private val analytic = BlackScholesAnalyticPricer(BlackAnalyticPricerParams(listOf(), true, DateTimeUtils.DAYS_IN_YEAR))
    private val mc = BlackMcPricerParams(1234L, 10000, 7 / DateTimeUtils.DAYS_IN_YEAR, false, false, false)

    /** Serves both calls on 127.0.0.1 at the port until the process ends or the server is stopped. */
    fun start(port: Int): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/pricing-service/PricingApi/submit") { answer(it) { body -> format.encodeToString(submit(format.decodeFromString(body))) } }
        createContext("/pricing-service/PricingApi/collect") { answer(it) { body -> format.encodeToString(collect(format.decodeFromString(body))) } }
        executor = Executors.newFixedThreadPool(4)
        start()
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start(args.firstOrNull()?.toInt() ?: 8099)
        println("pricing service stand-in listening on 127.0.0.1:${args.firstOrNull() ?: 8099}")
    }

    private fun answer(exchange: HttpExchange, handle: (String) -> String) {
        val response = handle(exchange.requestBody.readBytes().decodeToString()).encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, response.size.toLong())
        exchange.responseBody.use { it.write(response) }
    }

    private fun submit(request: RemotePricingRequest): RemotePricingTaskResult {
        val job = UUID.randomUUID().toString()
        return try {
            val valuationTime = LocalDate.parse(request.valuationDate).atTime(16, 0)
            val pv = request.payoff.sumOf { it.quantity * unitPv(it.instrument, valuationTime, request.cmm.first()) }
            results[job] = RemotePricingResult(request.requestId, listOf(mapOf("PV" to pv)), listOf())
            RemotePricingTaskResult(true, job, listOf())
        } catch (e: Exception) {
            RemotePricingTaskResult(false, job, listOf(e.toString()))
        }
    }

    private fun collect(request: RemotePricingTaskRequest) =
            RemotePricingResultCollection(request.jobs.associateWith { listOfNotNull(results[it]) }, true, listOf())

    private fun unitPv(instrument: PayoffInstrument, valuationTime: LocalDateTime, m: MarketParams): Double = when (instrument) {
        is VanillaEuropean -> BlackPricer.blackScholesAnalyticPV(valuationTime,
                EquityVanillaEuropean(instrument.underlying.instrumentId, instrument.strike,
                        LocalDate.parse(instrument.expirationDate).atTime(16, 0), LocalDate.parse(instrument.deliveryDate),
                        OptionTypeEnum.valueOf(instrument.optionType)),
                m.close, m.vol, m.r, m.q, analytic)
        is SnowBall -> McPricerSingleAssetLognormal.pv(SnowBallPaths(instrument, valuationTime), valuationTime,
                m.close, m.vol, m.r, m.q, mc).pv
    }

    /**
     * On each path the first observation date at or past its barrier, in the barrier direction, pays
     * that date's payment on its payment date; a path that never knocks out pays the nko payment on
     * the last payment date. Dates before the valuation time are not observed.
     */
    private class SnowBallPaths(val snowBall: SnowBall, val valuationTime: LocalDateTime) : McInstrument {
        val observations = snowBall.observationDates.map { LocalDate.parse(it).atTime(16, 0) }
        val paymentDates = snowBall.paymentDates.map { LocalDate.parse(it).atTime(16, 0) }

        override fun getSimDates(valuationDate: LocalDateTime, stepSize: Double, includeGridDates: Boolean) =
                observations.filter { !it.isBefore(valuationDate) }.toTypedArray()

        override fun getDfDates(valuationDate: LocalDateTime) = arrayOf<LocalDateTime>()

        override fun getImportantDates() = observations.toTypedArray()

        override fun exercise(path: McPathSingleAsset, params: McInstrument.PricerParams): List<McInstrument.CashPayment> {
            for (date in path.simDates) {
                val i = observations.indexOf(date)
                val spot = path.getSpot(date)
                if (if (snowBall.barrierDirection == "UP") spot >= snowBall.barriers[i] else spot <= snowBall.barriers[i]) {
                    return listOf(McInstrument.CashPayment(paymentDates[i], snowBall.payments[i]))
                }
            }
            val nko = when (val f = snowBall.nkoPayment) {
                is ConstantPayoff -> f.payment
                is VanillaEuropeanPayoff -> path.getSpot(observations.last()).let {
                    max(if (f.optionType == "CALL") it - f.strike else f.strike - it, 0.0)
                }
            }
            return listOf(McInstrument.CashPayment(paymentDates.last(), nko))
        }
    }
}
