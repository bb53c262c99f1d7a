/*
 * Feature exposing the initial spot price as a BigDecimal.
 */
package tech.elvatix.riskcalc.cmx.product.iov.feature

import java.math.BigDecimal

import tech.elvatix.core.cm.product.iov.feature.Feature

interface InitialSpotFeature: Feature {
    val initialSpot: BigDecimal

    fun initialSpot() = initialSpot
}
