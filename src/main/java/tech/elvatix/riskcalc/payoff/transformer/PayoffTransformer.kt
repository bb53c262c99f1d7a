/*
 * Two-step contract: accept tells whether a parameter applies, and transform then turns it into a
 * payoff.
 */
package tech.elvatix.riskcalc.payoff.transformer

import tech.elvatix.core.risk.payoff.Payoff
import tech.elvatix.core.risk.payoff.PayoffParameter

interface PayoffTransformer<PP: PayoffParameter, P: Payoff> {

    suspend fun accept(param: PP): Boolean
    suspend fun transform(param: PP) : P
}
