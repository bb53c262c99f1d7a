/*
 * Narrows Observation to observations whose value is a Double.
 */
package tech.elvatix.core.risk.observable

import tech.elvatix.core.cm.reference.elemental.Unit

interface ObservationWithDouble<O: Observable, U: Unit> : Observation<O, Double, U>
