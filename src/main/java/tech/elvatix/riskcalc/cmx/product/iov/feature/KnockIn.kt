/*
 * Contract for a product that becomes an instrument of type P once a barrier is hit. Implementers
 * supply the barrier with its direction, observation type and dates, the payoff scale, the
 * knock-in date, and a factory that builds P from a date. Whether the product is knocked in
 * depends only on the knock-in date.
 */
package tech.elvatix.riskcalc.cmx.product.iov.feature

import java.math.BigDecimal
import java.time.LocalDate

import tech.elvatix.core.cm.product.iov.BarrierObservationTypeEnum
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.KnockDirectionEnum
import tech.elvatix.core.cm.reference.impl.Percent
import tech.elvatix.core.cm.reference.impl.UnitNumber

interface KnockIn<out P: InstrumentOfValue> {
    val knockInInstrument: (LocalDate) -> P
    fun knockInPayoffScale(): Double
    fun knockInDate(): LocalDate?
    fun knockInDirection(): KnockDirectionEnum
    fun knockInBarrier(): UnitNumber
    fun knockInObservationType(): BarrierObservationTypeEnum
    fun knockInObservationDates(): List<LocalDate>

    fun isKnockedIn(): Boolean = knockInDate() != null

    /**
     * A Percent barrier is taken as a share of the given price, so 80 on a price of 50 gives 40.
     * Any other unit returns the barrier value and ignores the price.
     */
    fun knockInBarrierPrice(price: BigDecimal): BigDecimal {
        val barrier = knockInBarrier()
        return when (barrier.unit()) {
            is Percent -> price.multiply(barrier.value()).divide(BigDecimal.valueOf(100L))
            else -> barrier.value()
        }
    }

    /**
     * Invokes the factory property with the knock-in date, and returns null when there is no
     * knock-in date.
     */
    fun knockInInstrument(): P? = knockInDate()?.let { knockInInstrument(it) }
}
