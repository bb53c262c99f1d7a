/*
 * Describes an option built on observation dates, a fixed property map and a mutable state map.
 * Its payoff takes a date and a spot and returns a value paired with an option, and finalPayoff
 * takes only a spot.
 */
package tech.elvatix.riskcalc.cmx.product.iov.eqd

import java.time.LocalDate

import tech.elvatix.core.cm.common.AdjustedDate
import tech.elvatix.core.cm.product.iov.InstrumentOfValue

interface TemplateOption<U : InstrumentOfValue> : OptionBase<U> {
    val observationDates: List<AdjustedDate>

    val properties: Map<String, Any>

    val states: MutableMap<String, Any>

    fun init()

    fun payoff(date: LocalDate, spot: Double): Pair<Double, TemplateOption<U>>

    fun finalPayoff(spot: Double): Double
}
