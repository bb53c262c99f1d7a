/*
 * Feature exposing the adjusted settlement date and the settlement type, each readable as a
 * property or through a function.
 */
package tech.elvatix.riskcalc.cmx.product.iov.feature

import tech.elvatix.core.cm.common.AdjustedDate
import tech.elvatix.core.cm.product.iov.SettlementTypeEnum
import tech.elvatix.core.cm.product.iov.feature.Feature

interface SettlementFeature: Feature {
    val settlementDate: AdjustedDate
    val settlementType: SettlementTypeEnum

    fun settlementDate() = settlementDate
    fun settlementType() = settlementType
}
