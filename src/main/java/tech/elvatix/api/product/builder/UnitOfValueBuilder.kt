/*
 * Builds a UnitNumber from a value and a unit, where each helper parses the text and sets both, so
 * the last helper called decides the result.
 */
package tech.elvatix.api.product.builder

import java.math.BigDecimal

import tech.elvatix.api.APIBuilder
import tech.elvatix.core.cm.reference.elemental.Unit
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.cm.reference.impl.Percent
import tech.elvatix.core.cm.reference.impl.UnitNumber

class UnitOfValueBuilder : APIBuilder<UnitNumber> {
    var unit: Unit = CurrencyUnit.CNY
    var value: BigDecimal? = null

    /**
     * Text that is not a valid decimal throws NumberFormatException.
     */
    fun cny(text: String) {
        this@UnitOfValueBuilder.value = text.toBigDecimal()
        this@UnitOfValueBuilder.unit = CurrencyUnit.CNY
    }

    fun usd(text: String) {
        this@UnitOfValueBuilder.value = text.toBigDecimal()
        this@UnitOfValueBuilder.unit = CurrencyUnit.USD
    }

    /**
     * No scaling: pct("5") stores 5, not 0.05.
     */
    fun pct(text: String) {
        this@UnitOfValueBuilder.value = text.toBigDecimal()
        this@UnitOfValueBuilder.unit = Percent
    }

    override fun build(): UnitNumber {
        // Throws if no value was set; setting value directly without a helper keeps the CNY
        // default unit.
        return UnitNumber(this.unit, this.value!!)
    }
}
