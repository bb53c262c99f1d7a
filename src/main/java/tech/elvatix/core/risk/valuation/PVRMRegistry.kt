/*
 * Source of key-to-manager pairs that PVRMRegistries loads at initialization.
 */
package tech.elvatix.core.risk.valuation

interface PVRMRegistry {
    fun registries() : Map<PVRMKey, PVRMManager>
}
