/*
 * Adds a typed underlyer to an instrument, readable as a property or through a method.
 */
package tech.elvatix.core.cm.product.iov.feature

import tech.elvatix.core.cm.product.iov.InstrumentOfValue

interface UnderlyerFeature<U: InstrumentOfValue> : Feature {

    val underlyer: U

    fun underlyer(): U = underlyer
}
