/*
 * Contract for anything exposing a string identifier and the definition it belongs to.
 */
package tech.elvatix.core.risk.measure

interface Measure {

    fun identifier(): String

    fun definition(): MeasureDefinition
}
