/*
 * Generic observation made of an observable, a value of type V, a unit and a source.
 */
package tech.elvatix.core.risk.observable

import tech.elvatix.core.cm.reference.elemental.Unit

interface Observation<O: Observable, V: Any, U: Unit> {
    fun observable(): O
    fun observationValue(): V
    fun unit(): U
    fun source(): ObservableSource
}
