/*
 * Builds one Logger from the debug flag for its users to share.
 */
package io.evbenor.callstats.utils

/**
 * Holds the objects shared by the call-stats classes, so each one is made once per CallStats.
 */
class DependencyProvider(debug: Boolean) {
    val logger: Logger = Logger(debug)
}
