/*
 * Wraps a single WebRTC peer connection for one transport, created in init from the run options
 * and then driven by the other methods. init must run first, because every other member reaches
 * the connection through the lateinit _pc. Each renegotiating call changes transceivers or ICE
 * state, creates an offer, sets it as the local description and returns it with a callback that
 * takes the remote answer, so the caller delivers the offer and later invokes that callback.
 * Connection-state changes, ICE candidates and remote data channels are re-emitted on observer,
 * while the stats, track and encoding methods find transceivers by local id in mapMidTransceiver
 * and mapMidReceiver.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.media.hive.HiveConnectionState
import io.evbenor.media.hive.HiveEmitData
import io.evbenor.media.utils.IMediaClientLogger
import io.evbenor.media.utils.sdp.SDPUtils
import io.evbenor.webrtc.BundlePolicy
import io.evbenor.webrtc.CommonRtpEncodingParameters
import io.evbenor.webrtc.CommonRtpTransceiverInit
import io.evbenor.webrtc.DataChannel
import io.evbenor.webrtc.IceConnectionState
import io.evbenor.webrtc.IceServer
import io.evbenor.webrtc.IceTransportPolicy
import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.OfferAnswerOptions
import io.evbenor.webrtc.PeerConnection
import io.evbenor.webrtc.RtcConfiguration
import io.evbenor.webrtc.RtcStatsReport
import io.evbenor.webrtc.RtcpMuxPolicy
import io.evbenor.webrtc.RtpTransceiverDirection
import io.evbenor.webrtc.SessionDescription
import io.evbenor.webrtc.getOnTrack
import io.evbenor.webrtc.onDataChannel
import io.evbenor.webrtc.onIceCandidate
import io.evbenor.webrtc.onIceConnectionStateChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The Unified Plan handler of a Hive transport: one peer connection whose offers and answers
 * travel over the socket service. Each change made locally (connect, send, stop, ICE restart)
 * returns the new offer with a callback that applies the server's answer.
 */
class HiveUnifiedPlan(
    private val coroutineScope: CoroutineScope,
    internal val logger: IMediaClientLogger?
) : HiveHandlerInterface() {

    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var _pc: PeerConnection

    override val pc: PeerConnection get() = _pc

    override val name: String = "HiveUnifiedPlan"

    companion object {
        /** The factory a Hive device uses to make one handler per transport. */
        fun createFactory(logger: IMediaClientLogger? = null): () -> HiveUnifiedPlan = HiveUnifiedPlanFactory(logger)
    }

    /**
     * Created with no replay and no buffer, so emit suspends the event collector until every
     * current subscriber has taken the event, and events emitted while nobody collects are lost.
     */
    val observer: MutableSharedFlow<HiveEmitData> = MutableSharedFlow()

    /**
     * Copied from the run options in init; the defaults here hold only before init.
     */
    private var _direction: RtpTransceiverDirection = RtpTransceiverDirection.SendOnly
    /**
     * Together with _iceTransportPolicy these are the only inputs of configuration(), so a change
     * takes effect only when configuration() is passed to the connection again.
     */
    private var _iceServers: List<IceServer> = listOf()
    private var _iceTransportPolicy: IceTransportPolicy = IceTransportPolicy.All

    /**
     * Rebuilt from the current fields on every call, so init and updateIceServers apply the same
     * bundle and RTCP-mux settings: all media share one transport, and RTCP must be multiplexed
     * with RTP.
     */
    private fun configuration() = RtcConfiguration(
        BundlePolicy.MaxBundle,
        iceServers = _iceServers,
        iceTransportsPolicy = _iceTransportPolicy,
        rtcpMuxPolicy = RtcpMuxPolicy.Require,
    )

    /**
     * Missing ICE servers become an empty list and a missing transport policy becomes All.
     */
    override suspend fun init(options: HiveHandlerRunOptions) {
        logger?.traceLog("DyteMediaClient: HiveUnifiedPlan: init() [direction:${options.direction}]")
        _direction = options.direction
        _iceServers = options.iceServers ?: listOf()
        _iceTransportPolicy = options.iceTransportPolicy ?: IceTransportPolicy.All

        _pc = PeerConnection(configuration())

        // Checking maps to Connecting, and both Connected and Completed map to Connected; any
        // state outside the listed ones maps to null and emits nothing.
        _pc.onIceConnectionStateChange.onEach { state ->
            val connectionState = when (state) {
                IceConnectionState.New -> HiveConnectionState.New
                IceConnectionState.Checking -> HiveConnectionState.Connecting
                IceConnectionState.Connected, IceConnectionState.Completed -> HiveConnectionState.Connected
                IceConnectionState.Failed -> HiveConnectionState.Failed
                IceConnectionState.Disconnected -> HiveConnectionState.Disconnected
                IceConnectionState.Closed -> HiveConnectionState.Closed
                else -> null
            }
            if (connectionState != null) {
                observer.emit(HiveEmitData("@connectionstatechange", connectionState))
            }
        }.launchIn(coroutineScope)

        // Every local candidate is forwarded as is under "@icecandidate"; none are gathered or
        // filtered here.
        _pc.onIceCandidate.onEach { candidate ->
            observer.emit(HiveEmitData("@icecandidate", candidate))
        }.launchIn(coroutineScope)

        // Remote tracks go straight to the handler given in the options and are not emitted on
        // observer.
        _pc.getOnTrack().onEach { event ->
            options.onTrackHandler(event)
        }.launchIn(coroutineScope)

        // The channel's listeners are attached before it is emitted, so collectors of
        // "@datachannel" receive a channel whose events are already being handled.
        _pc.onDataChannel.onEach { dataChannel ->
            handleDataChannel(dataChannel)
            observer.emit(HiveEmitData("@datachannel", dataChannel))
        }.launchIn(coroutineScope)
    }

    /**
     * These collectors run in coroutineScope rather than being tied to the channel, so they stop
     * only when that scope is cancelled or the flows complete.
     */
    private fun handleDataChannel(dataChannel: DataChannel) {
        dataChannel.onOpen.onEach { dataChannelOpenLog(dataChannel) }.launchIn(coroutineScope)
        dataChannel.onClose.onEach { dataChannelClosedLog(dataChannel) }.launchIn(coroutineScope)
        dataChannel.onMessage.onEach { buffer -> dataChannelMessage(dataChannel, buffer) }.launchIn(coroutineScope)
    }

    /**
     * Errors from closing are logged, not thrown; this includes calling close before init, since
     * UninitializedPropertyAccessException is an Exception.
     */
    override fun close() {
        logger?.traceLog("DyteMediaClient: HiveUnifiedPlan: close()")
        try {
            _pc.close()
        } catch (error: Exception) {
            logger?.traceError("DyteMediaClient: HiveUnifiedPlan: close() failed: $error")
        }
    }

    /**
     * The offer is set as the local description before it is returned, so the remote answer
     * applied later by a callback matches it; iceRestart asks for new ICE credentials in the
     * offer.
     */
    private suspend fun createLocalOffer(iceRestart: Boolean = false): SessionDescription {
        val offer = _pc.createOffer(OfferAnswerOptions(iceRestart = iceRestart))
        _pc.setLocalDescription(offer)
        return offer
    }

    /**
     * Opens the connection with a data channel, so an offer exists before any media is sent; the
     * callback applies the answer and drops the channel again.
     */
    override suspend fun connect(): HiveGenericHandlerResult {
        logger?.traceLog("DyteMediaClient: HiveUnifiedPlan: connect()")
        // Throws NullPointerException if no channel is created; the channel is captured so
        // connectCallback receives it together with the answer.
        val dc = _pc.createDataChannel("init")!!
        val offer = createLocalOffer()
        return HiveGenericHandlerResult(offer) { answer -> connectCallback(dc, answer) }
    }

    override suspend fun getSenderStats(localId: String): RtcStatsReport {
        // Throws IllegalStateException for an unknown local id, and requireNotNull throws
        // IllegalArgumentException when the connection returns no report.
        val transceiver = mapMidTransceiver[localId] ?: throw IllegalStateException("associated RTCRtpTransceiver not found")
        return requireNotNull(_pc.getSenderStats(transceiver.sender))
    }

    override suspend fun getReceiverStats(localId: String): RtcStatsReport {
        // A receiver stored under the id in mapMidReceiver wins; otherwise the receiver of the
        // transceiver with that id is used.
        val receiver = mapMidReceiver[localId] ?: mapMidTransceiver[localId]?.receiver
            ?: throw IllegalStateException("associated RTCRtpReceiver not found")
        return requireNotNull(_pc.getReceiverStats(receiver))
    }

    /**
     * Same null rule as the other stats methods: no report means IllegalArgumentException.
     */
    override suspend fun getTransportStats(): RtcStatsReport = requireNotNull(_pc.getStats())

    /**
     * Adds a send-only transceiver for the track; the callback applies the answer and gives the
     * transceiver's mid, which is the producer's local id.
     */
    override suspend fun send(options: HiveHandlerSendOptions): HiveHandlerSendResult {
        logger?.traceLog("DyteMediaClient: HiveUnifiedPlan: send() [kind:${options.track.kind}, track.id:${options.track.id}]")

        // No encodings means an empty list; with a single encoding no rid is set.
        val encodings: List<CommonRtpEncodingParameters> = options.encodings ?: listOf()
        if (encodings.size > 1) {
            // Simulcast layers get rids by position, for three encodings r0, r1 and r2, written
            // onto the caller's encoding objects.
            encodings.forEachIndexed { index, encoding -> encoding.rid = "r$index" }
        }

        val transceiver = _pc.addTransceiver(
            options.track,
            options.track.kind,
            CommonRtpTransceiverInit(RtpTransceiverDirection.SendOnly, listOf(options.stream), encodings)
        )

        // The offer now carries a media section for the new transceiver.
        val offer = createLocalOffer()

        // The ssrc of the track's media section, read from the local offer.
        val ssrc = SDPUtils.parse(offer.sdp).media
            .lastOrNull { it.type == options.track.kind.toString() }
            ?.ssrcs?.firstOrNull()?.id

        // ssrc is null when no media section of the track's kind exists or it lists no ssrc; the
        // transceiver is captured so sendSetAnswer gets it along with the answer.
        return HiveHandlerSendResult(offer, { answer -> sendSetAnswer(transceiver, answer) }, ssrc)
    }

    /**
     * Swaps the sender's track without renegotiation and returns no offer; a null track leaves the
     * sender sending nothing.
     */
    override suspend fun replaceTrack(localId: String, track: MediaStreamTrack?) {
        val transceiver = mapMidTransceiver[localId] ?: throw IllegalStateException("associated RTCRtpTransceiver not found")
        transceiver.sender.replaceTrack(track)
    }

    override suspend fun setMaxSpatialLayer(localId: String, spatialLayer: Long) {
        val transceiver = mapMidTransceiver[localId] ?: throw IllegalStateException("associated RTCRtpTransceiver not found")
        // Encodings up to and including the given index are active, the rest inactive; with three
        // encodings and spatialLayer 1, indexes 0 and 1 stay on and 2 goes off, and a negative
        // value turns all off.
        transceiver.sender.parameters.encodings.forEachIndexed { idx, encoding ->
            encoding.active = idx <= spatialLayer
        }
    }

    override suspend fun setRtpEncodingParameters(localId: String, params: Any) {
        val transceiver = mapMidTransceiver[localId] ?: throw IllegalStateException("associated RTCRtpTransceiver not found")
        // An unknown id throws first; params of any other type leave the encodings unchanged.
        val update = params as? CommonRtpEncodingParameters ?: return
        // The same update goes to every encoding: active is always copied, while bitrate,
        // framerate and scale change only when the update gives them.
        transceiver.sender.parameters.encodings.forEach { encoding ->
            encoding.active = update.active
            update.maxBitrateBps?.let { encoding.maxBitrateBps = it }
            update.maxFramerate?.let { encoding.maxFramerate = it }
            update.scaleResolutionDownBy?.let { encoding.scaleResolutionDownBy = it }
        }
    }

    override suspend fun stopSending(localId: String): HiveGenericHandlerResult {
        logger?.traceLog("DyteMediaClient: HiveUnifiedPlan: stopSending() [localId:$localId]")
        val transceiver = mapMidTransceiver[localId] ?: throw IllegalStateException("associated RTCRtpTransceiver not found")
        // The track is cleared and the sender removed before the offer is made, so the offer
        // reflects the stopped sender; the local id is kept for stopSendingCallback.
        transceiver.sender.replaceTrack(null)
        _pc.removeTrack(transceiver.sender)
        val offer = createLocalOffer()
        return HiveGenericHandlerResult(offer) { answer -> stopSendingCallback(localId, answer) }
    }

    /** Sets a receiving transceiver's direction and renegotiates; the answer is applied by the callback. */
    private suspend fun setReceivingDirection(localId: String, direction: RtpTransceiverDirection): HiveGenericHandlerResult? {
        val transceiver = mapMidTransceiver[localId] ?: return null
        transceiver.direction = direction
        val offer = createLocalOffer()
        // The callback only applies the answer; no map or other state changes here.
        return HiveGenericHandlerResult(offer) { answer -> _pc.setRemoteDescription(answer) }
    }

    /**
     * Pausing throws for an unknown id, while resumeReceiving returns null for it.
     */
    override suspend fun pauseReceiving(localId: String): HiveGenericHandlerResult =
        setReceivingDirection(localId, RtpTransceiverDirection.Inactive)
            ?: throw IllegalStateException("associated RTCRtpTransceiver not found")

    override suspend fun resumeReceiving(localId: String): HiveGenericHandlerResult? =
        setReceivingDirection(localId, RtpTransceiverDirection.RecvOnly)

    override suspend fun stopReceiving(localId: String): HiveGenericHandlerResult? {
        val result = setReceivingDirection(localId, RtpTransceiverDirection.Inactive)
        // The entries are removed at once, even when no transceiver was found and before the
        // answer is applied, so later lookups of this id fail.
        mapMidTransceiver.remove(localId)
        mapMidReceiver.remove(localId)
        return result
    }

    override suspend fun restartIce(): HiveGenericHandlerResult? {
        logger?.traceLog("DyteMediaClient: HiveUnifiedPlan: restartIce()")
        // The offer is created with iceRestart set as well, so it carries new ICE credentials; the
        // answer goes to restartIceCallback.
        _pc.restartIce()
        val offer = createLocalOffer(iceRestart = true)
        return HiveGenericHandlerResult(offer) { answer -> restartIceCallback(answer) }
    }

    override suspend fun updateIceServers(iceServers: List<IceServer>) {
        logger?.traceLog("DyteMediaClient: HiveUnifiedPlan: updateIceServers()")
        // Only the server list changes; the transport policy from init is kept and no offer is
        // made.
        _iceServers = iceServers
        _pc.setConfiguration(configuration())
    }
}
