/*
 * Attaches a Unit to a BigDecimal and adds arithmetic operators. Each operator returns a new
 * UnitNumber that carries this operand's unit. Operand units are compared only through assert.
 */
package tech.elvatix.core.cm.reference.impl

import java.math.BigDecimal
import java.math.RoundingMode

import tech.elvatix.core.cm.reference.elemental.Unit

data class UnitNumber(val unit: Unit, val value: BigDecimal) : tech.elvatix.core.cm.reference.elemental.UnitOfValue<BigDecimal> {
    override fun value(): BigDecimal {
        return value
    }

    override fun unit(): Unit {
        return unit
    }

    operator fun unaryMinus(): UnitNumber {
        return UnitNumber(unit, value.negate())
    }

    operator fun plus(n: UnitNumber): UnitNumber {
        assertSameUnit(n)
        return UnitNumber(unit, value + n.value)
    }

    operator fun minus(n: UnitNumber): UnitNumber {
        assertSameUnit(n)
        return UnitNumber(unit, value - n.value)
    }

    operator fun times(n: UnitNumber): UnitNumber {
        assertSameUnit(n)
        return UnitNumber(unit, value * n.value)
    }

    /**
     * Keeps this value's scale and rounds half-even, so 10 / 3 gives 3 and 1.00 / 3 gives 0.33; a
     * zero divisor throws ArithmeticException.
     */
    operator fun div(n: UnitNumber): UnitNumber {
        assertSameUnit(n)
        return UnitNumber(unit, value.divide(n.value, RoundingMode.HALF_EVEN))
    }

    /**
     * BigDecimal.valueOf uses the Double's decimal string, so 0.1 stays 0.1; NaN or infinity
     * throws.
     */
    operator fun plus(n: Double): UnitNumber {
        return UnitNumber(unit, value + BigDecimal.valueOf(n))
    }

    operator fun minus(n: Double): UnitNumber {
        return UnitNumber(unit, value - BigDecimal.valueOf(n))
    }

    operator fun times(n: Double): UnitNumber {
        return UnitNumber(unit, value * BigDecimal.valueOf(n))
    }

    operator fun div(n: Double): UnitNumber {
        return UnitNumber(unit, value / BigDecimal.valueOf(n))
    }

    /**
     * Units are compared with equals; Kotlin assert runs only when JVM assertions are enabled.
     */
    private fun assertSameUnit(n: UnitNumber) {
        assert(this.unit == n.unit)
    }
}
