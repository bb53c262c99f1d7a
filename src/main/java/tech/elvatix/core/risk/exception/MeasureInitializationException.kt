/*
 * An unchecked exception that keeps both an optional message and the underlying cause.
 */
package tech.elvatix.core.risk.exception

class MeasureInitializationException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
