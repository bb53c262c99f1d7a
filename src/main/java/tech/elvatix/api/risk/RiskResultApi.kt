/*
 * Runs the block on a new RiskResultBuilder and returns the list of risk results it collected.
 */
package tech.elvatix.api.risk

import tech.elvatix.api.risk.builder.RiskResultBuilder
import tech.elvatix.core.risk.measure.RiskResult

object RiskResultApi {
    fun results(init: RiskResultBuilder.() -> Unit): List<RiskResult> {
        return RiskResultBuilder().also(init).build()
    }
}
