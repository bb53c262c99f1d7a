/*
 * Currency units compare by symbol and name as a data class; USD and CNY are shared predefined
 * instances.
 */
package tech.elvatix.core.cm.reference.impl

import tech.elvatix.core.cm.reference.elemental.Unit

data class CurrencyUnit(val symbol: String, val name: String) : Unit {
    companion object {
        val USD = CurrencyUnit("$", "USD")
        val CNY = CurrencyUnit("￥", "CNY")
    }

    override fun symbol(): String {
        return symbol
    }
    override fun name(): String {
        return name
    }
}
