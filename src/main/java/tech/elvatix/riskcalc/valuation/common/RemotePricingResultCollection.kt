/*
 * Serializable envelope holding remote pricing results grouped by string key, plus an overall
 * success flag and messages.
 */
package tech.elvatix.riskcalc.valuation.common

import kotlinx.serialization.Serializable

@Serializable
data class RemotePricingResultCollection(val results: Map<String, List<RemotePricingResult>>,val success:Boolean,val message:List<String>)
