/*
 * Holds a fixed set of measure definitions and looks them up by name.
 */
package tech.elvatix.core.risk.measure

object MeasureRegistry {
    val EquityQuoteDelta = MeasureDefinition("EquityQuoteDelta",
            "A fabricated delta implementation")

    val EquityQuoteDeltas = MeasureDefinition("EquityQuoteDeltas",
            "A fabricated deltas implementation")

    private val registries: Set<MeasureDefinition> = setOf(EquityQuoteDelta, EquityQuoteDeltas)

    /**
     * Returns null when no definition has this name. Only the name is compared, not the
     * description.
     */
    fun find(name: String): MeasureDefinition? {
        return registries.find{ it.name == name }
    }
}
