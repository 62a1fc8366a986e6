/*
 * Groups throughput, loss, jitter and two round-trip readings, all as non-null Long values.
 */
package io.evbenor.callstats

data class ThroughputInformation(
    val throughput: Long,
    val fractionLoss:Long,
    val RTT:Long,
    val jitter: Long,
    val backendRTT: Long
)
