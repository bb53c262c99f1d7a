/*
 * Feature holding one strike that is either absolute or a percentage of a price.
 */
package tech.elvatix.riskcalc.cmx.product.iov.feature

import java.math.BigDecimal

import tech.elvatix.core.cm.product.iov.feature.Feature
import tech.elvatix.core.cm.reference.impl.Percent
import tech.elvatix.core.cm.reference.impl.UnitNumber

interface SingleStrikeFeature: Feature {
    val strike: UnitNumber

    fun strike() = strike

    /**
     * A Percent strike scales the given price, so 95 on a price of 200 gives 190. Any other unit
     * ignores the price and returns the strike value.
     */
    fun strikePrice(price: BigDecimal) = strike().let {
        when (it.unit()) {
            is Percent -> price.multiply(it.value()).divide(BigDecimal.valueOf(100L))
            else -> it.value()
        }
    }
}
