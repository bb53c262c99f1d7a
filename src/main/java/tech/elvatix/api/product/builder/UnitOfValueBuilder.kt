package tech.elvatix.api.product.builder

import java.math.BigDecimal

import tech.elvatix.api.APIBuilder
import tech.elvatix.core.cm.reference.elemental.Unit
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.cm.reference.impl.Percent
import tech.elvatix.core.cm.reference.impl.UnitNumber

class UnitOfValueBuilder : APIBuilder<UnitNumber> {
    /**
     * Applies when value is set directly instead of through cny, usd or pct.
     */
    var unit: Unit = CurrencyUnit.CNY
    var value: BigDecimal? = null

    /**
     * Throws NumberFormatException on non-numeric text. The last of cny, usd or pct called wins.
     */
    fun String.cny() {
        this@UnitOfValueBuilder.value = this.toBigDecimal()
        this@UnitOfValueBuilder.unit = CurrencyUnit.CNY
    }

    fun String.usd() {
        this@UnitOfValueBuilder.value = this.toBigDecimal()
        this@UnitOfValueBuilder.unit = CurrencyUnit.USD
    }

    /**
     * No scaling: "5".pct() stores 5, not 0.05.
     */
    fun String.pct() {
        this@UnitOfValueBuilder.value = this.toBigDecimal()
        this@UnitOfValueBuilder.unit = Percent
    }

    override fun build(): UnitNumber {
        return UnitNumber(this.unit, this.value!!)
    }
}
