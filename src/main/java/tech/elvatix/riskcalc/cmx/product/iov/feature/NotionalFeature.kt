/*
 * Exposes the notional as a UnitNumber, and through notional() its value as a Double.
 */
package tech.elvatix.riskcalc.cmx.product.iov.feature

import tech.elvatix.core.cm.reference.impl.UnitNumber

interface NotionalFeature {
    val notionalAmount: UnitNumber

    fun notionalAmount() = notionalAmount
    fun notional() = notionalAmount().value.toDouble()
}
