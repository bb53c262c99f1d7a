/*
 * Pairs an identifier with a factory that is invoked on each lookup, not at construction.
 */
package tech.elvatix.core.risk.measure

class MeasureMapEntry(val measureIdentifier: String, val lambdaMeasure: ()-> RiskMeasure){
}
