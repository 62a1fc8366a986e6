/*
 * Wraps a Hive or mediasoup producer and dispatches on isHive for id, SSRC and stats.
 */
package io.evbenor.callstats.media

import io.evbenor.media.Producer
import io.evbenor.media.hive.HiveProducer
import io.evbenor.webrtc.RtcStatsReport

class ProducerFacade(
    private val isHive: Boolean,
    private val mediasoupProducer: Producer? = null,
    private val hiveProducer: HiveProducer? = null,
) {
    val id: String
        get() = if (isHive) hiveProducer!!.id else mediasoupProducer!!.id

    /**
     * The mediasoup path parses localID as a number, giving null when it is not numeric.
     */
    val ssrc: Long?
        get() = if (isHive) hiveProducer!!.ssrc else mediasoupProducer!!.localID.toLongOrNull()

    suspend fun getStats(): RtcStatsReport? =
        if (isHive) {
            hiveProducer?.getStats()
        } else {
            mediasoupProducer!!.getStats()
        }
}
