/*
 * Records one observable's Double value on a date, with its unit and source, and the Observation
 * accessors return those properties.
 */
package tech.elvatix.core.risk.observable

import java.time.LocalDate

import tech.elvatix.core.cm.reference.elemental.Unit

/**
 * The Observation interface does not include observationDate, so code reaches it only through this
 * class.
 */
data class GenericObservationWithDouble(
        val observable: Observable,
        val observationDate: LocalDate,
        val value: Double,
        val unit: Unit,
        val source: ObservableSource
) : Observation<Observable, Double, Unit> {
    override fun observable(): Observable = observable
    override fun observationValue(): Double = value
    override fun unit(): Unit = unit
    override fun source(): ObservableSource = source
}
