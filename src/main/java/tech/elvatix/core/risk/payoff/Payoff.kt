/*
 * Marker interface for the results that payoff models produce.
 */
package tech.elvatix.core.risk.payoff

interface Payoff
