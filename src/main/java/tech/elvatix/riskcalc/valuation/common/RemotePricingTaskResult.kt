/*
 * Serializable record of a remote pricing task's success flag, job and messages.
 */
package tech.elvatix.riskcalc.valuation.common

import kotlinx.serialization.Serializable

@Serializable
data class RemotePricingTaskResult(val success: Boolean, val job: String, val messages: List<String>)
