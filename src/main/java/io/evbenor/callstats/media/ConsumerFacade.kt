/*
 * Wraps either a Hive consumer or a mediasoup consumer behind one interface, choosing the backing
 * object by the isHive flag on every access. The caller must supply the consumer that matches the
 * flag; the other may stay null. If the matching one is missing, each property access throws.
 */
package io.evbenor.callstats.media

import io.evbenor.media.Consumer
import io.evbenor.media.hive.HiveConsumer
import io.evbenor.webrtc.RtcStatsReport

class ConsumerFacade(
    private val isHive: Boolean,
    private val mediasoupConsumer: Consumer? = null,
    private val hiveConsumer: HiveConsumer? = null,
) {
    val id: String
        get() = if (isHive) hiveConsumer!!.id else mediasoupConsumer!!.id

    val appData: Map<String, Any>
        get() = if (isHive) hiveConsumer!!.appData ?: emptyMap() else mediasoupConsumer!!.appData

    val producerId: String
        get() = if (isHive) hiveConsumer!!.producerId else mediasoupConsumer!!.producerID

    val producingPeerId: String
        get() =
            if (isHive) {
                hiveConsumer!!.peerId!!
            } else {
                // Mediasoup consumers carry the producing peer's id in their app data
                mediasoupConsumer!!.appData["peerId"] as? String ?: ""
            }

    val ssrc: Long?
        get() =
            if (isHive) {
                hiveConsumer!!.ssrc
            } else {
                // Only the first encoding's SSRC is used: a null encodings list yields null, but
                // an empty list makes first() throw.
                mediasoupConsumer!!.rtpParameters.encodings
                    ?.first()
                    ?.ssrc
            }

    suspend fun getStats(): RtcStatsReport? =
        if (isHive) {
            hiveConsumer?.getStats()
        } else {
            mediasoupConsumer!!.getStats()
        }
}
