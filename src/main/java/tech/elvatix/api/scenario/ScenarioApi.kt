/*
 * Entry point that exposes the targets and finds each target's dynamics by loading the registries
 * by class name on every call.
 */
package tech.elvatix.api.scenario

@Suppress("NAME_SHADOWING")
object ScenarioApi {
    val marketQuote = MarketQuote
    val yieldCurve = YieldCurve

    private val registryNames = listOf(
        "tech.elvatix.api.scenario.DefaultScenarioRegistry"
    )
    private fun getScenarioRegistry(): Map<ScenarioTarget, List<ScenarioDynamics<*>>> {
        // Later names win: for a duplicate target, op + acc keeps the right-hand list whole and
        // does not merge the lists.
        return registryNames
            .map { (Class.forName(it).kotlin.objectInstance as ScenarioRegistry).registry }
            .reduceRight { op, acc -> op + acc}
    }

    fun registry(): Map<ScenarioTarget, List<ScenarioDynamics<*>>> {
        return getScenarioRegistry()
    }

    fun <T: ScenarioTarget>dynamics(target: T): List<ScenarioDynamics<T>> {
        val registry = getScenarioRegistry()
        // Unchecked cast; a target with no entry yields an empty list.
        return registry[target]?.map { it as ScenarioDynamics<T> } ?: emptyList()

    }
}
