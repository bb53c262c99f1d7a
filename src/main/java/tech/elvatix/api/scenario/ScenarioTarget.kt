/*
 * Marker type for targets; the objects that implement it serve as registry keys.
 */
package tech.elvatix.api.scenario

interface ScenarioTarget
