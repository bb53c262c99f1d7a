package tech.elvatix.api.risk

import tech.elvatix.api.common.BuilderApi
import tech.elvatix.api.risk.builder.SecurityObservationBuilder
import tech.elvatix.core.risk.observable.GenericObservationWithDouble

object MarketApi : BuilderApi {
    fun securityObservation(init: SecurityObservationBuilder.() -> Unit): GenericObservationWithDouble {
        // The cast throws ClassCastException if build returns any other type.
        return build(SecurityObservationBuilder(), init) as GenericObservationWithDouble
    }
}
