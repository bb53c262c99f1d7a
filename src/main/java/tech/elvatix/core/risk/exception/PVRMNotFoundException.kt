/*
 * An unchecked exception with an optional message, so callers need not declare it.
 */
package tech.elvatix.core.risk.exception

class PVRMNotFoundException(message: String?) : RuntimeException(message)
