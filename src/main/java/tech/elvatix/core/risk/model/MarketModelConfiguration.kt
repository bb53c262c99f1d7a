/*
 * Marker type for the configuration that a market model returns.
 */
package tech.elvatix.core.risk.model

interface MarketModelConfiguration
