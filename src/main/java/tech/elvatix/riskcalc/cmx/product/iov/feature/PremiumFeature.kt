/*
 * Feature exposing the premium as a UnitNumber, readable as a property or through a function.
 */
package tech.elvatix.riskcalc.cmx.product.iov.feature

import tech.elvatix.core.cm.product.iov.feature.Feature
import tech.elvatix.core.cm.reference.impl.UnitNumber

interface PremiumFeature: Feature {
    val premium: UnitNumber

    fun premium() = premium
}
