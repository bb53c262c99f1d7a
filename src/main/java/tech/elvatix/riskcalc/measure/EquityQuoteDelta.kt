/*
 * Computes equity quote delta for one market quote by central difference. scenarios builds a down
 * and an up shift of the quote, named after ShiftDirection. Each scenario is priced through value,
 * and transform reads the two present values back by those names to form the delta.
 */
package tech.elvatix.riskcalc.measure

import tech.elvatix.api.risk.RiskResultApi
import tech.elvatix.api.scenario.ScenarioApi
import tech.elvatix.core.risk.Scenario
import tech.elvatix.core.risk.asset.Priceable
import tech.elvatix.core.risk.measure.MeasureDefinition
import tech.elvatix.core.risk.measure.MeasureRegistry
import tech.elvatix.core.risk.measure.PV
import tech.elvatix.core.risk.measure.RiskMeasure
import tech.elvatix.core.risk.measure.RiskResult
import tech.elvatix.core.risk.measure.coordinate.DeltaResult

class EquityQuoteDelta(val shiftSize: Double, val instrument: String) : RiskMeasure {

    override fun identifier(): String = instrument

    override fun definition(): MeasureDefinition = MeasureRegistry.EquityQuoteDelta

    override suspend fun scenarios(): List<Scenario> {
        // The scenario names must match the keys transform looks up in resultMap.
        val down = ScenarioApi.marketQuote.shift(identifier()).by(-shiftSize).ccy().config().scenario(ShiftDirection.DOWN.name)
        val up = ScenarioApi.marketQuote.shift(identifier()).by(shiftSize).ccy().config().scenario(ShiftDirection.UP.name)
        return listOf(down, up)
    }

    override suspend fun value(priceable: Priceable): PV = priceable.presentValue()

    override suspend fun transform(priceable: Priceable, resultMap: Map<String, PV?>): List<RiskResult>
        = RiskResultApi.results {
            risk {
                val up = resultMap[ShiftDirection.UP.name]?.value()
                val down = resultMap[ShiftDirection.DOWN.name]?.value()
                // If either shifted value is missing, the result carries a null delta and a
                // pricing error message. For example, with shiftSize 0.5, up 102 and down 98, the
                // delta is (102 - 98) / 1 = 4.
                val d = if (up == null || down == null) {
                    null
                } else {
                    // central difference over the up and down shifts
                    DeltaResult(identifier(), (up - down) / (shiftSize * 2), shiftSize, priceable.priceableId())
                }
                d ?: DeltaResult(identifier(), null, shiftSize, priceable.priceableId(), "pricing error")
            }
        }
}
