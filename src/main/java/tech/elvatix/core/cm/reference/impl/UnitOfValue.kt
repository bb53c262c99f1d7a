/*
 * Generic value-and-unit pair with data-class equality over both fields; unlike UnitNumber, it has
 * no arithmetic.
 */
package tech.elvatix.core.cm.reference.impl

import tech.elvatix.core.cm.reference.elemental.Unit

data class UnitOfValue<V>(val unit: Unit, val value: V) : tech.elvatix.core.cm.reference.elemental.UnitOfValue<V> {
    override fun value(): V {
        return value
    }

    override fun unit(): Unit {
        return unit
    }
}
