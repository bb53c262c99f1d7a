/*
 * Builds a GenericObservationWithDouble for a security by wrapping the instrument in a
 * SecurityObservable. Observable, date and value have to be set before build, because build
 * unwraps each of them with !! and throws NullPointerException if one is null.
 */
package tech.elvatix.api.risk.builder

import java.time.LocalDate

import tech.elvatix.api.APIBuilder
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.reference.elemental.Unit
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.risk.observable.GenericObservationWithDouble
import tech.elvatix.core.risk.observable.ObservableSource
import tech.elvatix.core.risk.observable.SecurityObservable

class SecurityObservationBuilder : APIBuilder<GenericObservationWithDouble> {
    var observable: InstrumentOfValue? = null
    var date: LocalDate? = null
    var value: Double? = null
    /**
     * Unit defaults to CNY and source to USER when the block leaves them unset.
     */
    var unit: Unit = CurrencyUnit.CNY
    var source: ObservableSource = ObservableSource.USER

    override fun build(): GenericObservationWithDouble = GenericObservationWithDouble(
            SecurityObservable(observable!!),
            date!!,
            value!!,
            unit,
            source
    )
}
