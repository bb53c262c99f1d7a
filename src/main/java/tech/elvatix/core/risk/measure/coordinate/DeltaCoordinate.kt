/*
 * Exposes an instrument identifier, a delta that may be null, and a shift value.
 */
package tech.elvatix.core.risk.measure.coordinate

interface DeltaCoordinate {
    val instrumentId: String
    val delta: Double?
    val shift: Double
}
