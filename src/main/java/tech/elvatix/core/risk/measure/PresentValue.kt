/*
 * An amount in one currency whose subtraction refuses mixed currencies. minus throws
 * IllegalPresentValueAlgebraException unless both currencies are equal, and otherwise returns a
 * new value in the shared currency.
 */
package tech.elvatix.core.risk.measure

import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.risk.exception.IllegalPresentValueAlgebraException

data class PresentValue(val value: Double, val ccy: CurrencyUnit): PV {
    fun minus(basePV: PresentValue): PresentValue {
        if (basePV.ccy != ccy) {
            throw IllegalPresentValueAlgebraException("two PVs have different currency pairs ${ccy} and ${basePV.ccy}")
        }
        // This one minus the argument: this=10, basePV=3 gives 7.
        return PresentValue(value - basePV.value, ccy)
    }

    override fun value(): Double = value

    override fun ccy(): CurrencyUnit = ccy
}
