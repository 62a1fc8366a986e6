/*
 * Immutable pair of Long readings: rtt alongside backendRTT.
 */
package io.evbenor.callstats.models

data class RTTStats(
    val rtt: Long,
    val backendRTT: Long,
)
