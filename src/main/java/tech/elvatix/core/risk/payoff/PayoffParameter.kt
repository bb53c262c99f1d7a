/*
 * Parameters that compute a decimal payoff amount from any number of observations.
 */
package tech.elvatix.core.risk.payoff

import java.math.BigDecimal

import tech.elvatix.core.risk.observable.GenericObservationWithDouble

interface PayoffParameter {
    fun payoff(vararg observations: GenericObservationWithDouble): BigDecimal
}
