/*
 * Collects one RiskResult per risk call, in call order; build returns a copy, so later risk calls
 * leave earlier lists unchanged.
 */
package tech.elvatix.api.risk.builder

import tech.elvatix.api.APIBuilder
import tech.elvatix.core.risk.measure.RiskResult

class RiskResultBuilder: APIBuilder<List<RiskResult>> {
    private val results = mutableListOf<RiskResult>()

    fun risk(init: () -> RiskResult) {
        results.add(init())
    }

    override fun build() = results.toList()
}
