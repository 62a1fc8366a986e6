/*
 * Wraps a Hive or mediasoup transport and exposes its stats as a list of reports.
 */
package io.evbenor.callstats.media

import io.evbenor.media.Transport
import io.evbenor.media.hive.HiveTransport
import io.evbenor.webrtc.RtcStatsReport

class TransportFacade(
    private val isHive: Boolean,
    private val mediasoupTransport: Transport? = null,
    private val hiveTransport: HiveTransport? = null,
) {
    suspend fun getStats(): List<RtcStatsReport> {
        if (!isHive) return mediasoupTransport!!.getStats()
        val report = hiveTransport!!.getStats()
        // Hive yields at most one report, so a null report becomes an empty list to match the
        // mediasoup list shape.
        return if (report != null) listOf(report) else emptyList()
    }

    val id: String
        get() = if (isHive) hiveTransport!!.id!! else mediasoupTransport!!.id
}
