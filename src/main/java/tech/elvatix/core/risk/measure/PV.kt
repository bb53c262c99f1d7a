/*
 * A monetary amount paired with the currency it is expressed in.
 */
package tech.elvatix.core.risk.measure

import tech.elvatix.core.cm.reference.impl.CurrencyUnit

interface PV {

    fun value() : Double

    fun ccy(): CurrencyUnit
}
