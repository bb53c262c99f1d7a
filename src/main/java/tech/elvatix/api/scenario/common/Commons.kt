/*
 * Shifts a number relatively for Percent units, else absolutely.
 */
package tech.elvatix.api.scenario.common

import tech.elvatix.core.cm.reference.elemental.Unit
import tech.elvatix.core.cm.reference.impl.Percent

/**
 * E.g. 200, Percent, 5 gives 210; other units give 205.
 */
fun shiftedValue(original: Double, unit: Unit, value: Double) = original + when (unit) {
    is Percent -> original * value / 100.0
    else -> value
}
