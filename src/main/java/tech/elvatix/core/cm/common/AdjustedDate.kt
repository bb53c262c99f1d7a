package tech.elvatix.core.cm.common

/**
 * A date given with the business-day adjustment that applies to it.
 */
interface AdjustedDate
