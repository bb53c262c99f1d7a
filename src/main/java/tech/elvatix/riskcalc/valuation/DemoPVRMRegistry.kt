/*
 * Builds a fresh map on every call that links only the GenericSingleAssetVanilla key to the
 * injected singleAssetPVRM. Because singleAssetPVRM is a var, reassigning it changes what later
 * calls return.
 */
package tech.elvatix.riskcalc.valuation

import java.util.HashMap

import tech.elvatix.core.risk.valuation.PVRMKey
import tech.elvatix.core.risk.valuation.PVRMManager
import tech.elvatix.core.risk.valuation.PVRMRegistry
import tech.elvatix.riskcalc.valuation.common.SingleAssetPVRM

class DemoPVRMRegistry(var singleAssetPVRM: SingleAssetPVRM) : PVRMRegistry {
    override fun registries(): Map<PVRMKey, PVRMManager> {
        val registries: HashMap<PVRMKey, PVRMManager> = HashMap()
        registries[PVRMKey.GenericSingleAssetVanilla] = singleAssetPVRM
        return registries
    }

}
