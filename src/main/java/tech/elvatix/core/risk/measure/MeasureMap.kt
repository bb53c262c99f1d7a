/*
 * Groups risk measure factories by definition and builds measures from them on demand: the measure
 * and measures methods invoke the stored lambdas on every call. merge returns a new map and leaves
 * both inputs unchanged.
 */
package tech.elvatix.core.risk.measure

class MeasureMap(val measureMap: Map<MeasureDefinition, List<MeasureMapEntry>>) {
    fun merge(newMeasureMap: MeasureMap): MeasureMap {
        val oldMap = measureMap.toMutableMap()
        // When a key exists in both maps, the lists are concatenated with the incoming entries
        // first. For example, old [a] merged with new [b] gives [b, a], so the new entry shadows a
        // duplicate identifier in measure().
        newMeasureMap.measureMap.entries.fold(oldMap) { acc, entry ->
            acc[entry.key]?.let { l ->
                mergeReducer(entry.value, l)
            }?.let { l ->
                acc[entry.key] = l
                return@fold acc
            }
            acc[entry.key] = entry.value
            acc
        }
        return MeasureMap(oldMap.toMap())
    }

    fun find(def: MeasureDefinition): List<MeasureMapEntry> {
        return measureMap.getOrDefault(def, listOf())
    }

    fun allMeasureEntries(): List<MeasureMapEntry> {
        return measureMap.values.flatten()
    }

    fun measure(def: MeasureDefinition, identifier: String): RiskMeasure {
        // Throws NullPointerException if no entry has this identifier. When identifiers repeat,
        // the first match in the list wins.
        return find(def).find { it.measureIdentifier == identifier }!!.lambdaMeasure()
    }

    fun measures(def: MeasureDefinition): List<RiskMeasure> {
        return find(def).map { it.lambdaMeasure() }
    }

    fun measures(): List<RiskMeasure> {
        return allMeasureEntries().map { it.lambdaMeasure() }
    }

    companion object {
        fun empty(): MeasureMap {
            return MeasureMap(mapOf())
        }

    }
    private fun <T> mergeReducer(l1: List<T>, l2: List<T>) : List<T> {
        return l1 + l2
    }
}
