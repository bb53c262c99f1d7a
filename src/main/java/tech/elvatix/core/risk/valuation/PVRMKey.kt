package tech.elvatix.core.risk.valuation

/**
 * Each Priceable reports one of these keys. A key with no registered PVRMManager makes findPVRM
 * throw.
 */
enum class PVRMKey {
    GenericSingleAssetVanilla,
    GenericSingleAssetExotic,
    // Add your PVRMKey Here
    Fruit,
    Standard,
    ;
}
