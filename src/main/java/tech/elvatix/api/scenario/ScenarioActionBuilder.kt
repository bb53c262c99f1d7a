/*
 * Builders whose config() yields a ScenarioConfig bound to target type T.
 */
package tech.elvatix.api.scenario

interface ScenarioActionBuilder <T : ScenarioTarget, A: ScenarioConfig<T>> {
    fun config(): A
}
