/*
 * Defines a builder that produces a value of type T when build is called.
 */
package tech.elvatix.api

interface APIBuilder<T> {
    fun build(): T
}
