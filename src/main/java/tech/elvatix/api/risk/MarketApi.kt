/*
 * Offers a DSL entry point that configures a new SecurityObservationBuilder with the given block
 * and returns the observation from BuilderApi's build.
 */
package tech.elvatix.api.risk

import tech.elvatix.api.common.BuilderApi
import tech.elvatix.api.risk.builder.SecurityObservationBuilder
import tech.elvatix.core.risk.observable.GenericObservationWithDouble

object MarketApi : BuilderApi {
    fun securityObservation(init: SecurityObservationBuilder.() -> Unit): GenericObservationWithDouble {
        return build(SecurityObservationBuilder(), init)
    }
}
