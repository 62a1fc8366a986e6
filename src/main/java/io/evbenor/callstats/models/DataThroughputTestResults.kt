/*
 * Groups three Long results: round-trip time, backend round-trip time and throughput.
 */
package io.evbenor.callstats.models

data class DataThroughputTestResults(val RTT: Long, val backendRTT: Long, val throughput: Long)
