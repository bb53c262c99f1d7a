/*
 * Marker type with no members, returned in lists by RiskMeasure.transform and calculate.
 */
package tech.elvatix.core.risk.measure

interface RiskResult {
}
