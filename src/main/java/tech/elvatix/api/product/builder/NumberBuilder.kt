/*
 * Converts the Double in value to a BigDecimal; build throws NullPointerException while value is
 * unset.
 */
package tech.elvatix.api.product.builder

import java.math.BigDecimal

import tech.elvatix.api.APIBuilder

class NumberBuilder : APIBuilder<BigDecimal> {
    var value: Double? = null
    override fun build(): BigDecimal {
        return value?.toBigDecimal()!!
    }
}
