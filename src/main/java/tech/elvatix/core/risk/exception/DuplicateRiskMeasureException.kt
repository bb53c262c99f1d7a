/*
 * Unchecked exception whose message, which may be null, goes straight to RuntimeException.
 */
package tech.elvatix.core.risk.exception

class DuplicateRiskMeasureException(message: String?) : RuntimeException(message)
