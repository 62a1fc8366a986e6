/*
 * Writes tagged call-stats lines to standard output, and errors to standard error.
 */
package io.evbenor.callstats.utils

/**
 * Prints call-stats messages with a fixed tag. Debug lines are printed only when the SDK runs in
 * debug mode; errors always are.
 */
class Logger(private val debug: Boolean) {
    /**
     * Printed whatever the debug flag says.
     */
    fun log(message: String) {
        println("$TAG: $message")
    }

    fun logDebug(message: String) {
        if (debug) println("$TAG [debug]: $message")
    }

    fun logError(message: String) {
        System.err.println("$TAG [error]: $message")
    }

    companion object {
        private const val TAG = "CallStats"
    }
}
