/*
 * Defines a snowball option that knocks in on a downward move and knocks out on an upward one. Its
 * payoff is handed to one of three inner instruments, chosen by which barrier event has happened.
 */
package tech.elvatix.riskcalc.cmx.product.iov.eqd

import java.math.BigDecimal

import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.KnockDirectionEnum
import tech.elvatix.core.risk.observable.GenericObservationWithDouble
import tech.elvatix.riskcalc.cmx.product.iov.feature.KnockIn
import tech.elvatix.riskcalc.cmx.product.iov.feature.StepKnockOut

interface SnowBall<U : InstrumentOfValue, KI : InstrumentOfValue, KO : InstrumentOfValue> :
    OptionBase<U>, KnockIn<KI>, StepKnockOut<KO> {
    override fun knockInDirection(): KnockDirectionEnum = KnockDirectionEnum.DOWN
    override fun knockOutDirection(): KnockDirectionEnum = KnockDirectionEnum.UP

    // Pays out when the snowball has neither knocked out nor knocked in.
    fun rebateInstrument(): CouponInstrument

    /**
     * Knock-out is checked first, so a path that both knocked in and knocked out pays the
     * knock-out instrument. The !! calls throw NullPointerException if the chosen instrument is
     * absent.
     */
    override fun payoff(vararg observations: GenericObservationWithDouble): BigDecimal =
        when {
            this.isKnockedOut -> knockOutInstrument()!!.payoff(*observations)
            this.isKnockedIn() -> knockInInstrument()!!.payoff(*observations)
            else -> rebateInstrument().payoff(*observations)
        }
}
