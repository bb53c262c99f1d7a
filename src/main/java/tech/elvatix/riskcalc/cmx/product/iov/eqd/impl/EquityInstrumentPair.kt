/*
 * Models a basket of two listed equities, each with its own weight, that is also an equity
 * instrument. constituents() exposes the two legs with their weights. payoff() passes the same
 * observations to both legs and adds their weighted payoffs. Contract currencies come from the
 * BasketInstrument implementation.
 */
package tech.elvatix.riskcalc.cmx.product.iov.eqd.impl

import java.math.BigDecimal

import tech.elvatix.core.cm.product.iov.BasketInstrument
import tech.elvatix.core.cm.product.iov.impl.BasketInstrumentConstituent
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.risk.observable.GenericObservationWithDouble
import tech.elvatix.riskcalc.cmx.product.iov.eqd.EquityInstrument

/**
 * 由两个上市股票标的按权重构成的篮子
 */
data class EquityInstrumentPair(
        override val instrumentId: String,
        val instrument1: ListedEquityInstrument,
        val weight1: BigDecimal,
        val instrument2: ListedEquityInstrument,
        val weight2: BigDecimal
) : BasketInstrument<ListedEquityInstrument>, EquityInstrument {

    override fun constituents(): List<BasketInstrumentConstituent<ListedEquityInstrument>> {
        return listOf(
                BasketInstrumentConstituent(instrument1, weight1),
                BasketInstrumentConstituent(instrument2, weight2)
        )
    }

    override fun contractCurrencies(): List<CurrencyUnit> {
        // Calls the BasketInstrument implementation explicitly.
        return super<BasketInstrument>.contractCurrencies()
    }

    override fun payoff(vararg observations: GenericObservationWithDouble): BigDecimal {
        /// 两个标的的收益按权重加总
        val s1 = instrument1.payoff(*observations).times(weight1)
        // For example, leg payoffs 2 and 3 with weights 0.5 and 1 give 1.0 + 3 = 4.0.
        val s2 = instrument2.payoff(*observations).times(weight2)

        return s1.plus(s2)
    }
}
