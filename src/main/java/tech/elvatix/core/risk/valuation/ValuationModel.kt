/*
 * Describes a valuation as a set of suspend providers for the priceable, payoff, market and
 * algorithm inputs, plus default helpers that combine them. presentValue builds the payoff by
 * passing payoffParameter to payoffModel, calibrates marketModel against marketState, then hands
 * both results to pricingAlgorithm.
 */
package tech.elvatix.core.risk.valuation

import tech.elvatix.core.risk.asset.Priceable
import tech.elvatix.core.risk.measure.MeasureMap
import tech.elvatix.core.risk.measure.PV
import tech.elvatix.core.risk.model.CalibratedMarketModel
import tech.elvatix.core.risk.model.MarketModel
import tech.elvatix.core.risk.model.MarketState
import tech.elvatix.core.risk.payoff.Payoff
import tech.elvatix.core.risk.payoff.PayoffModel
import tech.elvatix.core.risk.payoff.PayoffParameter

interface ValuationModel<PP : PayoffParameter, P : Payoff, MS : MarketState, CMM : CalibratedMarketModel> {
    suspend fun priceable(): Priceable
    suspend fun pricingAlgorithm(): PricingAlgorithm<P, CMM>
    suspend fun payoffModel(): PayoffModel<PP, P>
    suspend fun payoffParameter(): PP
    suspend fun marketModel(): MarketModel<MS, CMM>
    suspend fun marketState(): MS
    /**
     * Calibrates again on every call, because calibratedMarketModel keeps no result between calls,
     * so measureMap and presentValue each pay for their own calibration.
     */
    suspend fun measureMap(): MeasureMap = calibratedMarketModel().measureMap(priceable())
    // helper functions
    suspend fun calibratedMarketModel(): CMM = marketModel().calibrate(marketState())
    suspend fun presentValue(): PV {
        val pf = payoff()
        val cmm = calibratedMarketModel()
        return pricingAlgorithm().presentValue(pf, cmm)
    }
    /**
     * Asks payoffParameter for the parameter first, then has payoffModel build the payoff from it.
     */
    suspend fun payoff(): P {
        val param = payoffParameter()
        return payoffModel().payoff(param)
    }
}
