/*
 * Lets a result report an optional error message alongside its values.
 */
package tech.elvatix.core.risk.measure.coordinate

interface ErrorCoordinate {
    val errorMessage: String?
}
