/*
 * Listed equity identified by instrument id and venue, whose payoff is the observed value of that
 * same security.
 */
package tech.elvatix.riskcalc.cmx.product.iov.eqd.impl

import java.math.BigDecimal

import tech.elvatix.core.cm.common.BusinessCenterEnum
import tech.elvatix.core.risk.observable.GenericObservationWithDouble
import tech.elvatix.core.risk.observable.SecurityObservable

data class ListedEquityInstrument(
        override val instrumentId: String,
        override val venue: BusinessCenterEnum
): tech.elvatix.riskcalc.cmx.product.iov.eqd.ListedEquityInstrument {
    /**
     * Returns the first SecurityObservable observation whose security has this instrumentId. With
     * ids A=10.5 and B=3, instrument B gives 3. No match or a null value gives zero.
     */
    override fun payoff(vararg observations: GenericObservationWithDouble): BigDecimal {
        return observations.filter { it.observable is SecurityObservable }
                .firstOrNull { (it.observable as SecurityObservable).security.instrumentId == instrumentId }?.value?.toBigDecimal()
                ?: BigDecimal.ZERO
    }
}
