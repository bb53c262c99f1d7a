/*
 * Singleton percentage unit; UnitNumber's unit check matches it only against this same object.
 */
package tech.elvatix.core.cm.reference.impl

object Percent : tech.elvatix.core.cm.reference.elemental.Unit {
    val symbol = "%"
    val name = "PERCENT"
    override fun symbol(): String {
        return symbol
    }
    override fun name(): String {
        return name
    }
}
