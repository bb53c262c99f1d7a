/*
 * Holds the shared JSON codec and the remote pricing endpoints; the host is read once from the
 * remote.pricing.host system property.
 */
package tech.elvatix.riskcalc.valuation.common

import kotlinx.serialization.json.Json

val format = Json { ignoreUnknownKeys = true }

val REMOTE_HOST = System.getProperty("remote.pricing.host", "remote-pricing.example")
val PRICING_RESULT_URL = "http://$REMOTE_HOST/pricing-service/PricingApi/collect"
val PRICING_TASK_URL = "http://$REMOTE_HOST/pricing-service/PricingApi/submit"
