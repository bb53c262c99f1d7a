/*
 * Pairs one basket member instrument with the BigDecimal weight that scales its payoff.
 */
package tech.elvatix.core.cm.product.iov.impl

import java.math.BigDecimal
import tech.elvatix.core.cm.product.iov.InstrumentOfValue

class BasketInstrumentConstituent<U : InstrumentOfValue>(
        val instrument: U,
        val weight: BigDecimal
)
