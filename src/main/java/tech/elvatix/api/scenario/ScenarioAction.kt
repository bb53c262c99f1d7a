/*
 * Marker type for actions on a target; it declares no members.
 */
package tech.elvatix.api.scenario

interface ScenarioAction<T: ScenarioTarget>
