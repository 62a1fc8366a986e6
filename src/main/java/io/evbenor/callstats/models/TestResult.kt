/*
 * Holds a single connectivity flag reporting a test's pass or fail.
 */
package io.evbenor.callstats.models

data class TestResult(val connectivity: Boolean)
