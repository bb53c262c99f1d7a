/*
 * Gives a present value and its currency, either of which may be null.
 */
package tech.elvatix.core.risk.measure.coordinate

import tech.elvatix.core.cm.reference.impl.CurrencyUnit

interface PVCoordinate {
    val pv: Double?
    val currency: CurrencyUnit?
}
