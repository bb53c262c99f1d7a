/*
 * Gives anything with a key and an id a present value by chaining three steps:
 * PVRMManager.pvrm(this) picks the manager, the manager supplies the valuation model for this
 * object, and that model computes the PV.
 */
package tech.elvatix.core.risk.asset

import tech.elvatix.core.risk.measure.PV
import tech.elvatix.core.risk.valuation.PVRMKey
import tech.elvatix.core.risk.valuation.PVRMManager
import tech.elvatix.core.risk.valuation.ValuationModel

interface Priceable {
    fun pvrmKey(): PVRMKey
    fun priceableId(): String
    fun pvrmManager(): PVRMManager {
        return PVRMManager.pvrm(this)
    }

    suspend fun valuationModel(): ValuationModel<*, *, *, *> {
        return pvrmManager().valuationModel(this)
    }

    suspend fun presentValue(): PV {
        return valuationModel().presentValue()
    }
}
