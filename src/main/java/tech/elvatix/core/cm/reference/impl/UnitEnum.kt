package tech.elvatix.core.cm.reference.impl

/**
 * Units of Measure examples
 */
enum class UnitEnum(val description: String) {
    /**
     * Constant names match the name() values of the unit objects, not their symbols.
     */
    LOT("手数"), CNY("人民币"), USD("美元"), PERCENT("百分比")
}
