/*
 * Name and description together decide equality, so MeasureMap keys match by value.
 */
package tech.elvatix.core.risk.measure

data class MeasureDefinition(val name: String, val description: String) {
}
