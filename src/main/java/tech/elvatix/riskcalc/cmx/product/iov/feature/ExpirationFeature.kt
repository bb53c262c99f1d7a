/*
 * Feature exposing the adjusted expiration date, readable as a property or through a function.
 */
package tech.elvatix.riskcalc.cmx.product.iov.feature

import tech.elvatix.core.cm.common.AdjustedDate
import tech.elvatix.core.cm.product.iov.feature.Feature

interface ExpirationFeature: Feature {
    val expirationDate: AdjustedDate

    fun expirationDate() = expirationDate
}
