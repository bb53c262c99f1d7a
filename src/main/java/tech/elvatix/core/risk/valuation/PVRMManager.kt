/*
 * Gives access to a priceable's configuration and valuation model; pvrm finds the manager for a
 * priceable through the global registry.
 */
package tech.elvatix.core.risk.valuation

import kotlin.jvm.JvmStatic

import tech.elvatix.core.risk.asset.Priceable
import tech.elvatix.core.risk.exception.ValuationModelMismatchException

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
interface PVRMManager {

    suspend fun pvrmConfiguration(): PVRMConfiguration

    /**
     * The exception is declared for when the model does not fit the priceable.
     */
    @Throws(ValuationModelMismatchException::class)
    suspend fun valuationModel(priceable: Priceable): ValuationModel<*, *, *, *>

    companion object {
        @JvmStatic
        fun pvrm(p: Priceable) : PVRMManager {
            return PVRMRegistries.findPVRM(p)
        }
    }
}
