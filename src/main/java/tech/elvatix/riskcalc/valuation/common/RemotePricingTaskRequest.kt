/*
 * Serializable request payload whose only content is a list of job identifiers as strings.
 */
package tech.elvatix.riskcalc.valuation.common

import kotlinx.serialization.Serializable

@Serializable
data class RemotePricingTaskRequest(
    val jobs: List<String>
)
