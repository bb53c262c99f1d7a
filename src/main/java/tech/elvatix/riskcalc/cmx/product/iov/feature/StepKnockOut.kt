/*
 * Describes a knock-out feature with barrier levels keyed by observation date, and a function that
 * gives the instrument that applies from the knock-out date on. Implementers supply the barriers,
 * the knock-out date and that function. The default members derive the sorted observation dates,
 * absolute barrier prices and the knocked-out instrument from them.
 */
package tech.elvatix.riskcalc.cmx.product.iov.feature

import java.math.BigDecimal
import java.time.LocalDate

import tech.elvatix.core.cm.product.iov.BarrierObservationTypeEnum
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.KnockDirectionEnum
import tech.elvatix.core.cm.reference.impl.Percent
import tech.elvatix.core.cm.reference.impl.UnitNumber

interface StepKnockOut<out P: InstrumentOfValue> {
    fun knockOutDirection(): KnockDirectionEnum
    fun knockOutInitialBarrier(): UnitNumber
    fun knockOutStep(): UnitNumber
    fun knockOutObservationType(): BarrierObservationTypeEnum
    fun knockOutBarriers(): Map<LocalDate, UnitNumber>
    val knockOutInstrument: (LocalDate) -> P
    fun knockOutDate(): LocalDate?
    val isKnockedOut: Boolean get() = knockOutDate() != null
    /**
     * Dates are sorted ascending here, whatever order the barrier map keeps its keys in.
     */
    fun knockOutObservationDates(): List<LocalDate> = knockOutBarriers().keys.toList().sorted()
    fun knockOutBarrierPrices(price: BigDecimal): Map<LocalDate, BigDecimal> {
        return knockOutBarriers().mapValues {
            val barrier = it.value
            // percent barriers are relative to the given price
            when(barrier.unit()) {
                is Percent -> (price * barrier.value()).divide(BigDecimal.valueOf(100))
                else -> barrier.value()
            }
        }
    }

    /**
     * Returns null while no knock-out date is set; otherwise the knockOutInstrument function is
     * applied to that date.
     */
    fun knockOutInstrument(): P? {
        val ko = knockOutDate()
        if(ko != null) return knockOutInstrument.invoke(ko)
        else return null
    }
}
