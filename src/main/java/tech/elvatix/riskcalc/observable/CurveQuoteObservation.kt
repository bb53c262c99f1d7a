/*
 * Immutable observation that pairs a CurveQuoteObservable with a Double value, a Percent unit and
 * an ObservableSource; each accessor returns its constructor argument as given.
 */
package tech.elvatix.riskcalc.observable

import tech.elvatix.core.cm.reference.impl.Percent
import tech.elvatix.core.risk.observable.ObservableSource
import tech.elvatix.core.risk.observable.Observation

class CurveQuoteObservation(
        private val observable: CurveQuoteObservable,
        private val value: Double,
        private val unit: Percent,
        private val source: ObservableSource
) : Observation<CurveQuoteObservable, Double, Percent> {
    override fun observable(): CurveQuoteObservable {
        return observable
    }

    /**
     * The raw stored number is returned; no conversion by unit happens here.
     */
    override fun observationValue(): Double {
        return value
    }

    override fun unit(): Percent {
        return unit
    }

    override fun source(): ObservableSource {
        return source
    }
}
