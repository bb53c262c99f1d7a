/*
 * Computes a present value for a payoff under a calibrated market model, and reports failure
 * through PricingFailureException.
 */
package tech.elvatix.core.risk.valuation

import tech.elvatix.core.risk.exception.PricingFailureException
import tech.elvatix.core.risk.measure.PV
import tech.elvatix.core.risk.model.CalibratedMarketModel
import tech.elvatix.core.risk.payoff.Payoff

interface PricingAlgorithm<P: Payoff, CMM: CalibratedMarketModel> {
    @Throws(PricingFailureException::class)
    suspend fun presentValue(payoff: P, cmm: CMM): PV
}
