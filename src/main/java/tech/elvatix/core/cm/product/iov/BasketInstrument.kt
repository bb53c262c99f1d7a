/*
 * Models a basket as a buy/sell instrument. Its payoff and currencies come from its weighted
 * constituents, and each constituent is queried in list order with the same observations.
 */
package tech.elvatix.core.cm.product.iov

import java.math.BigDecimal
import tech.elvatix.core.cm.product.iov.feature.BuySellInstrument
import tech.elvatix.core.cm.product.iov.impl.BasketInstrumentConstituent
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.risk.observable.GenericObservationWithDouble

interface BasketInstrument<U: InstrumentOfValue>: InstrumentOfValue, BuySellInstrument {
    override fun productType() = ProductTypeEnum.BASKET
    fun constituents(): List<BasketInstrumentConstituent<U>>

    /**
     * For example, payoffs 10 and 3 with weights 0.5 and 2 give 5 + 6 = 11, and an empty basket
     * yields zero.
     */
    override fun payoff(vararg observations: GenericObservationWithDouble): BigDecimal {
        // weighted sum of the constituents' payoffs
        return constituents().map { constituent ->
            constituent.instrument.payoff(*observations) * constituent.weight
        }.fold(0.toBigDecimal()) { acc, value -> acc + value }
    }

    override fun contractCurrencies(): List<CurrencyUnit> {
        return constituents().flatMap { c -> c.instrument.contractCurrencies() }
    }
}
