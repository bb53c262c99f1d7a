/*
 * Defines a suspending step that turns a payoff parameter into a payoff.
 */
package tech.elvatix.core.risk.payoff

interface PayoffModel<PP: PayoffParameter, P: Payoff> {
    suspend fun payoff(param: PP): P
}
