/*
 * Extends the shared SFU contract with members for the Hive media path. It exposes the local audio
 * and video pair, mutable consumer and producer-to-consumer maps, a shared flow of HiveEmitData
 * and the SFU socket handler. It also declares transport setup, producing, consuming and teardown.
 * Most operations suspend, so callers need a coroutine.
 */
package io.evbenor.core.media

import io.evbenor.core.hive.HiveSFUSocketHandler
import io.evbenor.core.network.models.IceServerData
import io.evbenor.core.socket.events.payloadmodel.outbound.WebRtcCreateTransportModel
import io.evbenor.media.hive.HiveConsumer
import io.evbenor.media.hive.HiveConsumerOptions
import io.evbenor.media.hive.HiveEmitData
import io.evbenor.webrtc.AudioStreamTrack
import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.VideoStreamTrack
import kotlinx.coroutines.flow.MutableSharedFlow

internal interface IDyteHive : IDyteSFUUtils {
    val selfTrack: Pair<AudioStreamTrack?, VideoStreamTrack?>

    val consumers: MutableMap<String, HiveConsumer>

    /**
     * Maps a producer id to a consumer id. The map is mutable and exposed, so any holder of this
     * interface can change it.
     */
    val producerIdToConsumerIdMap: MutableMap<String, String>

    val observerFlow: MutableSharedFlow<HiveEmitData>

    val sfuSocketHandler: HiveSFUSocketHandler

    suspend fun pauseMic()

    suspend fun resumeMic()

    suspend fun pauseCam()

    suspend fun resumeCam()

    fun disableMic()

    fun disableCam()

    fun disableScreenShare()

    /**
     * Both arguments are nullable but have no default, so callers must pass them explicitly.
     */
    fun removeProducer(type: String?, stopTracks: Boolean?)

    /**
     * force defaults to null, so callers may omit it. closeConsumers takes a nullable list whose
     * ids may also be null.
     */
    suspend fun closeConsumer(consumerId: String?, force: Boolean? = null)

    suspend fun closeConsumers(consumerIds: List<String?>?, force: Boolean? = null)

    fun init()

    suspend fun handleNewConsumer(hiveConsumerOptions: HiveConsumerOptions)

    /**
     * iceServers defaults to null here, while both createWebRtcTransport methods require a
     * non-null list whose entries may still be null.
     */
    suspend fun setupTransports(iceServers: List<IceServerData?>? = null)

    suspend fun createWebRtcTransportRecv(
        model: WebRtcCreateTransportModel?,
        iceServers: List<IceServerData?>
    )

    suspend fun createWebRtcTransportProd(
        model: WebRtcCreateTransportModel?,
        iceServers: List<IceServerData?>
    )

    suspend fun consumePeer(producingPeerId: String)

    suspend fun cleanupConsumers(peerId: String?)

    suspend fun stopAllProducers()

    suspend fun resetVideoProducers(videoTrack: MediaStreamTrack?, screenShareTrack: MediaStreamTrack?)

    suspend fun pauseProducer(type: String)

    suspend fun resumeProducer(type: String)

    suspend fun replaceTrack(type: String, track: MediaStreamTrack)
    suspend fun shareMic(audioTrack: MediaStreamTrack?)
    /**
     * Unlike shareMic and shareCam, screen sharing requires both a video and an audio track, and
     * neither may be null.
     */
    suspend fun shareScreen(videoTrack: MediaStreamTrack, audioTrack: MediaStreamTrack)
    suspend fun shareCam(videoTrack: MediaStreamTrack?)
}
