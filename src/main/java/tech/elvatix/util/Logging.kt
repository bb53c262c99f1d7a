package tech.elvatix.util

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Marker interface.
 */
interface Logging

val Logging.logger: Logger
    get() = LoggerFactory.getLogger(javaClass.getClassForLogging())

fun Logging.logger(): Logger = logger

/**
 * A companion object logs under its outer class.
 */
fun Class<*>.getClassForLogging(): Class<*> = if (kotlin.isCompanion) enclosingClass else this
