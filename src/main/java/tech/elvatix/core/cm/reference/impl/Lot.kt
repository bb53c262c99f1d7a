/*
 * Singleton unit for lots; equality is by identity because it is an object.
 */
package tech.elvatix.core.cm.reference.impl

object Lot : tech.elvatix.core.cm.reference.elemental.Unit {
    val symbol = "Lot"
    val name = "LOT"
    override fun symbol(): String {
        return symbol
    }
    override fun name(): String {
        return name
    }
}
