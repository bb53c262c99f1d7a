/*
 * Pairs a value of type V with the unit it is measured in.
 */
package tech.elvatix.core.cm.reference.elemental

interface UnitOfValue<V> {
    fun value(): V
    fun unit(): Unit
}
