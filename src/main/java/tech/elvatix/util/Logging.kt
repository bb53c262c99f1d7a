package tech.elvatix.util

/**
 * Marker interface.
 */
interface Logging
