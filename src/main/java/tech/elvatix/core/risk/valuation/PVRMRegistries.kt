/*
 * Global map from PVRM keys to managers; it is filled by initPVRMRegistry and read by findPVRM,
 * which looks up each priceable by its key.
 */
package tech.elvatix.core.risk.valuation

import java.util.HashMap

import kotlin.jvm.JvmStatic

import tech.elvatix.core.risk.asset.Priceable
import tech.elvatix.core.risk.exception.PVRMNotFoundException

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
object PVRMRegistries {
    private val pvrmRegistry: MutableMap<PVRMKey, PVRMManager> = HashMap()

    @Throws(PVRMNotFoundException::class)
    fun findPVRM(p: Priceable): PVRMManager {
        // Throws if the key is absent, which includes every key before initPVRMRegistry has run.
        return pvrmRegistry[p.pvrmKey()]
                ?: throw PVRMNotFoundException("${p.pvrmKey()} is not configured with any PVRM")
    }

    @JvmStatic
    fun initPVRMRegistry(registries: List<PVRMRegistry>) {
        for (pvrm in registries) {
            // putAll overwrites, so for a duplicate key the registry later in the list wins.
            pvrmRegistry.putAll(pvrm.registries())
        }
    }
}
