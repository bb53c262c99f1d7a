/*
 * Source of target-to-dynamics lists, which ScenarioApi loads by class name and merges.
 */
package tech.elvatix.api.scenario

interface ScenarioRegistry {
    val registry: Map<ScenarioTarget, List<ScenarioDynamics<*>>>
}
