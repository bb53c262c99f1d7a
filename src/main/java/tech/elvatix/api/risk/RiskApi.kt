/*
 * Computes risk measures and present values for priceables, either one at a time or in batches.
 * The single-priceable calc overloads ask the priceable's valuation model for the measures of a
 * definition, optionally keep only the one matching an identifier, and concatenate their results.
 * The list overloads start one async job per priceable in scenarioScope and await the jobs in
 * input order. Pricing evaluates presentValue under nested scenarios, resolves remote PVs in one
 * batch, merges them with local ones by priceable id, and wraps each into a PVResult.
 */
package tech.elvatix.api.risk

import kotlinx.coroutines.async
import tech.elvatix.common.CustomException
import tech.elvatix.core.cm.Trade
import tech.elvatix.core.risk.Scenario
import tech.elvatix.core.risk.Scenarios
import tech.elvatix.core.risk.scenarioScope
import tech.elvatix.core.risk.asset.Priceable
import tech.elvatix.core.risk.measure.MeasureDefinition
import tech.elvatix.core.risk.measure.PV
import tech.elvatix.core.risk.measure.RiskResult
import tech.elvatix.core.risk.measure.coordinate.PVResult
import tech.elvatix.riskcalc.valuation.common.RemotePV
import tech.elvatix.util.Logging

object RiskApi:Logging {
    suspend fun calc(priceable: Priceable, measureDef: MeasureDefinition): List<RiskResult> {
        val model = priceable.valuationModel()
        return model.measureMap().measures(measureDef).flatMap {
            it.calculate(priceable)
        }
    }
    /**
     * Throws CustomException when no measure of the definition has this identifier; in the list
     * overload the exception surfaces when that priceable's job is awaited.
     */
    suspend fun calc(priceable: Priceable, measureDef: MeasureDefinition, measureIdentifier: String): List<RiskResult> {
        val model = priceable.valuationModel()
        val measure = model.measureMap().measures(measureDef).find { it.identifier() == measureIdentifier }
            ?: throw CustomException("$measureIdentifier of $measureDef is not found")
        return measure.calculate(priceable)
    }

    suspend fun calc(priceables: List<Priceable>, measureDef: MeasureDefinition): List<RiskResult> {
        // Every job is started before any await, so the priceables are calculated concurrently,
        // while the results still follow the input order.
        return priceables.map {
            scenarioScope.async {
                calc(it, measureDef)
            }
        }.flatMap {
            it.await()
        }
    }
    suspend fun calc(priceables: List<Priceable>, measureDef: MeasureDefinition, measureIdentifier: String): List<RiskResult> {
        return priceables.map {
            scenarioScope.async {
                calc(it, measureDef, measureIdentifier)
            }
        }.flatMap {
            it.await()
        }
    }

    suspend fun price(trade: Trade, scenarios: List<Scenario> = listOf()): List<RiskResult> {
        return price(trade.positions, scenarios)
    }

    suspend fun price(priceables: List<Priceable>, scenarios: List<Scenario> = listOf()): List<RiskResult> {
        val pricingResults = priceAll(priceables, scenarios)
        // A null PV becomes a PVResult with null value and currency and the message "pricing
        // error".
        return RiskResultApi.results {
            pricingResults.forEach { (id, pv) ->
                risk {
                    PVResult(
                        pv?.value(),
                        pv?.ccy(),
                        id,
                        if (pv == null) "pricing error" else null
                    )
                }
            }
        }
    }

    private suspend fun priceAll(priceables: List<Priceable>, scenarios: List<Scenario> = listOf()): Map<String, PV?> {
        val res = priceables.map {
            it to scenarioScope.async {
                Scenarios.givenNested(scenarios) {
                    it.presentValue()
                }
            }
        }
        val pvs = res.map { (p, v) ->
            p to v.await()
        }
        // RemotePV entries are split off so that collect can resolve them together in one call.
        val (pvReqs, localPVs) = pvs.partition { it.second is RemotePV }
        val remotePVs = RemotePV.collect(pvReqs.map { it.second as RemotePV })
        val localPVMap = localPVs.associate { it.first.priceableId() to it.second }

        // With map plus, if an id appears on both sides, the local entry replaces the remote one.
        return remotePVs + localPVMap // priceable id to PV
    }
}
