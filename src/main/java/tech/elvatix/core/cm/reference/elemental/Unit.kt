/*
 * Describes a unit of measure by its symbol and name.
 */
package tech.elvatix.core.cm.reference.elemental

interface Unit {
    fun symbol(): String
    fun name(): String
}
