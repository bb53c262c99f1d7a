/*
 * Wraps a remote pricing job as a PV whose value is fetched over HTTP on every read, with no
 * caching. collect sends the job ids of a whole batch in one request and decodes the returned
 * result collection. It matches each result to its RemotePV by comparing tradeId with the request
 * id, yielding a PresentValue in that RemotePV's currency, or null when no PV came back.
 */
package tech.elvatix.riskcalc.valuation.common

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.risk.measure.PV
import tech.elvatix.core.risk.measure.PresentValue

class RemotePV(
    val request: RemotePricingRequest,
    val ccy: CurrencyUnit,
    val jobId: String
) : PV {
    // Fetches this single job's result from the remote pricing service on every access
    private val pvResult: Double
        get() = collect(listOf(this))
            .map { it.value?.value() }[0]!!

    override fun value(): Double = pvResult

    override fun ccy(): CurrencyUnit = ccy

    companion object {
        fun collect(pvs: List<RemotePV>): Map<String, PV?> {
            val taskRequest = RemotePricingTaskRequest(pvs.map { it.jobId })
            val data = format.encodeToString(taskRequest)
            val response = khttp.post(PRICING_RESULT_URL, data = data, timeout = 36000.0).text
            val result = format.decodeFromString<RemotePricingResultCollection>(response)
            // Results from all groups are flattened and keyed by tradeId; if two share a tradeId,
            // the later one wins.
            val resultMap = result.results.flatMap { it.value }.associateBy { it.tradeId }
            return pvs.associate {
                val r = resultMap[it.request.requestId]
                // Only the first pricing result's PV is read.
                val pvv = r?.pricingResult?.get(0)?.get("PV")
                val pvResult = pvv?.let { pv: Double -> PresentValue(pv, it.ccy) }
                it.request.requestId to pvResult
            }
        }
    }
}
