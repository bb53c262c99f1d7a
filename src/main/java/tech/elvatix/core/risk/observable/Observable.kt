/*
 * Marker type for anything that an Observation can refer to.
 */
package tech.elvatix.core.risk.observable

interface Observable
