package tech.elvatix.core.risk.measure

import tech.elvatix.core.risk.Scenario
import tech.elvatix.core.risk.Scenarios
import tech.elvatix.core.risk.asset.Priceable

interface RiskMeasure : Measure {

    suspend fun scenarios(): List<Scenario>

    suspend fun value(priceable: Priceable): PV

    suspend fun transform(priceable: Priceable, resultMap: Map<String, PV?>): List<RiskResult>

    /**
     * Values the priceable under each scenario (null where valuation fails)
     * and hands the results, keyed by scenario name, to [transform].
     */
    suspend fun calculate(priceable: Priceable): List<RiskResult> {
        // If two scenarios share a name, associate keeps the later result.
        val resultMap = scenarios().associate {
            // The stack trace goes to stderr and the remaining scenarios still run, so transform
            // must accept null entries.
            val f = suspend { try { value(priceable) } catch (e: Exception){
                e.printStackTrace()
                null
            } }
            val result = Scenarios.given(it, f)
            return@associate it.name to result
        }
        return transform(priceable, resultMap)
    }
}
