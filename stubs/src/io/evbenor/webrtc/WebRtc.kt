// Stand-in for the Kotlin WebRTC wrapper library (io.evbenor.webrtc), a media engine over native libwebrtc that is
// not served here. Only the members the meeting SDK calls. No media flows: a PeerConnection writes plain SDP offers
// and answers from its transceivers, the devices are a phone's (a front and a rear camera, a microphone), and stats
// come back empty. Two connections of the process whose descriptions meet (one takes the other's as remote) are
// joined: their data channels carry messages both ways.
package io.evbenor.webrtc

import io.webrtc.EglBase
import io.webrtc.VideoSink
import io.webrtc.Size
import io.webrtc.VideoCapturer
import io.webrtc.VideoSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object WebRtc {
    val rootEglBase: EglBase by lazy { EglBase.create() }
    var forceSoftwareEncoder = false
    var forceSoftwareDecoder = false
    fun initialize(forceSoftwareEncoder: Boolean = false, forceSoftwareDecoder: Boolean = false) {
        this.forceSoftwareEncoder = forceSoftwareEncoder
        this.forceSoftwareDecoder = forceSoftwareDecoder
    }
}

enum class MediaStreamTrackKind { Audio, Video;
    override fun toString() = name.lowercase()
}

sealed class MediaStreamTrackState {
    object Live : MediaStreamTrackState()
    object Ended : MediaStreamTrackState()
}

open class MediaStreamTrack internal constructor(val kind: MediaStreamTrackKind, val label: String = kind.toString(), val id: String = UUID.randomUUID().toString()) {
    var enabled: Boolean = true
    internal val state = MutableStateFlow<MediaStreamTrackState>(MediaStreamTrackState.Live)
    open fun stop() { state.value = MediaStreamTrackState.Ended }
}

val MediaStreamTrack.readyState: MediaStreamTrackState get() = state.value
val MediaStreamTrack.onEnded: Flow<Unit> get() = state.filter { it is MediaStreamTrackState.Ended }.map { }

class AudioStreamTrack internal constructor(id: String = UUID.randomUUID().toString()) : MediaStreamTrack(MediaStreamTrackKind.Audio, id = id)

class VideoStreamTrack internal constructor(val isScreen: Boolean = false, id: String = UUID.randomUUID().toString()) : MediaStreamTrack(MediaStreamTrackKind.Video, id = id) {
    private val sinks = mutableSetOf<VideoSink>()
    var facingMode: FacingMode = FacingMode.User
        private set
    fun addSink(sink: VideoSink) { sinks.add(sink) }
    fun removeSink(sink: VideoSink) { sinks.remove(sink) }
    suspend fun switchCamera(deviceId: String? = null) {
        // Only the reported facing mode flips between User and Environment, and deviceId is
        // ignored, whereas the library moves capture to the other camera or to the device named.
        facingMode = if (facingMode == FacingMode.User) FacingMode.Environment else FacingMode.User
    }
}

class MediaStream(val id: String = UUID.randomUUID().toString()) {
    val tracks = mutableListOf<MediaStreamTrack>()
    fun addTrack(track: MediaStreamTrack) { tracks.add(track) }
    fun removeTrack(track: MediaStreamTrack) { tracks.remove(track) }
    fun release() { tracks.forEach { it.stop() } }
}

val MediaStream.audioTracks: List<AudioStreamTrack> get() = tracks.filterIsInstance<AudioStreamTrack>()
val MediaStream.videoTracks: List<VideoStreamTrack> get() = tracks.filterIsInstance<VideoStreamTrack>()

enum class FacingMode { User, Environment }

class MediaStreamConstraintsBuilder {
    internal var audio = false
    internal var video = false
    internal var facingMode: FacingMode? = null
    internal var width: Int? = null
    internal var height: Int? = null
    internal var frameRate: Double? = null
    fun audio(enabled: Boolean = true) { audio = enabled }
    fun video(enabled: Boolean = true) { video = enabled }
    fun video(build: MediaStreamConstraintsBuilder.() -> Unit) { video = true; build() }
    fun facingMode(mode: FacingMode) { facingMode = mode }
    fun width(value: Int) { width = value }
    fun height(value: Int) { height = value }
    fun frameRate(value: Double) { frameRate = value }
}

class CameraPermissionException : RuntimeException("Camera permission not granted")
class RecordAudioPermissionException : RuntimeException("Record audio permission not granted")

data class MediaDeviceInfo(val deviceId: String, val label: String, val kind: MediaDeviceKind, val isFront: Boolean = false)
enum class MediaDeviceKind { VideoInput, AudioInput, AudioOutput }

object MediaDevices {
    /** What a phone has: a front and a rear camera and a microphone. */
    val phone = listOf(
        MediaDeviceInfo("0", "front camera", MediaDeviceKind.VideoInput, isFront = true),
        MediaDeviceInfo("1", "rear camera", MediaDeviceKind.VideoInput),
        MediaDeviceInfo("mic", "microphone", MediaDeviceKind.AudioInput))
    /** Devices the stand-in offers: the phone's, unless a test sets others. */
    val devices = phone.toMutableList()

    suspend fun getUserMedia(build: MediaStreamConstraintsBuilder.() -> Unit): MediaStream {
        val c = MediaStreamConstraintsBuilder().apply(build)
        val stream = MediaStream()
        if (c.audio) stream.addTrack(AudioStreamTrack())
        // Neither permission exception is ever thrown, and width, height, frame rate and facing
        // mode are ignored: a new video track always reports FacingMode.User, even when
        // Environment was asked for.
        if (c.video) stream.addTrack(VideoStreamTrack())
        return stream
    }

    suspend fun getDisplayMedia(videoCaptureController: VideoCaptureController): MediaStream =
        MediaStream().apply { addTrack(VideoStreamTrack(isScreen = true)); videoCaptureController.startCapture() }

    suspend fun enumerateDevices(): List<MediaDeviceInfo> = devices.toList()
}

abstract class VideoCaptureController(val videoSource: VideoSource) {
    private var capturer: VideoCapturer? = null
    protected abstract fun createVideoCapturer(): VideoCapturer
    protected abstract fun selectVideoSize(): Size
    protected abstract fun selectFps(): Int
    fun startCapture() {
        val size = selectVideoSize()
        capturer = (capturer ?: createVideoCapturer()).also { it.startCapture(size.width, size.height, selectFps()) }
    }
    fun stopCapture() { capturer?.stopCapture() }
    fun dispose() { capturer?.dispose(); capturer = null }
}

enum class SessionDescriptionType { Offer, Pranswer, Answer, Rollback }

data class SessionDescription(val type: SessionDescriptionType, val sdp: String)

data class IceCandidate(val sdpMid: String, val sdpMLineIndex: Int, val candidate: String)

data class IceServer(
    val urls: List<String>,
    val username: String = "",
    val password: String = "",
)

enum class BundlePolicy { Balanced, MaxBundle, MaxCompat }
enum class IceTransportPolicy { None, Relay, NoHost, All }
enum class RtcpMuxPolicy { Negotiate, Require }
enum class IceConnectionState { New, Checking, Connected, Completed, Failed, Disconnected, Closed, Count }
enum class SignalingState { Stable, HaveLocalOffer, HaveLocalPranswer, HaveRemoteOffer, HaveRemotePranswer, Closed }
enum class IceGatheringState { New, Gathering, Complete }

data class RtcConfiguration(
    val bundlePolicy: BundlePolicy = BundlePolicy.Balanced,
    val iceServers: List<IceServer> = emptyList(),
    val iceTransportsPolicy: IceTransportPolicy = IceTransportPolicy.All,
    val rtcpMuxPolicy: RtcpMuxPolicy = RtcpMuxPolicy.Require,
)

class OfferAnswerOptions(
    val iceRestart: Boolean = false,
    val offerToReceiveAudio: Boolean? = null,
    val offerToReceiveVideo: Boolean? = null,
    val voiceActivityDetection: Boolean? = null,
)

enum class RtpTransceiverDirection { SendRecv, SendOnly, RecvOnly, Inactive, Stopped }

class CommonRtpEncodingParameters {
    var rid: String? = null
    var active: Boolean = true
    var bitratePriority: Double = 1.0
    var networkPriority: Int = 1
    var maxBitrateBps: Int? = null
    var minBitrateBps: Int? = null
    var maxFramerate: Int? = null
    var numTemporalLayers: Int? = null
    var scaleResolutionDownBy: Double? = null
    var scalabilityMode: String? = null
    var ssrc: Long? = null
}

typealias RtpEncodingParameters = CommonRtpEncodingParameters

class CommonRtpTransceiverInit(
    val direction: RtpTransceiverDirection = RtpTransceiverDirection.SendRecv,
    val streams: List<MediaStream> = emptyList(),
    val sendEncodings: List<CommonRtpEncodingParameters> = emptyList(),
)

class RtpCodecParameters(
    val payloadType: Int,
    val mimeType: String?,
    val clockRate: Int?,
    val numChannels: Int?,
    val parameters: MutableMap<String, String>,
)

class RtpParameters(
    val transactionId: String = UUID.randomUUID().toString(),
    val codecs: List<RtpCodecParameters> = emptyList(),
    val encodings: List<CommonRtpEncodingParameters> = emptyList(),
)

class RtpSender internal constructor(track: MediaStreamTrack?, internal val streamIds: List<String> = emptyList()) {
    val id: String = UUID.randomUUID().toString()
    var track: MediaStreamTrack? = track
        private set
    var parameters: RtpParameters = RtpParameters()
    /**
     * Any track is taken and true returned, unlike WebRTC, which rejects a track whose kind
     * differs from the sender's.
     */
    suspend fun replaceTrack(track: MediaStreamTrack?): Boolean { this.track = track; return true }
}

class RtpReceiver internal constructor(val track: MediaStreamTrack?) {
    val id: String = UUID.randomUUID().toString()
    val parameters: RtpParameters = RtpParameters()
}

class RtpTransceiver internal constructor(
    val kind: MediaStreamTrackKind,
    var direction: RtpTransceiverDirection,
    val sender: RtpSender,
    val receiver: RtpReceiver,
) {
    var mid: String = ""
        internal set
    var stopped = false
        private set
    var currentDirection: RtpTransceiverDirection? = null
        internal set
    fun stop() { stopped = true; direction = RtpTransceiverDirection.Stopped }
}

class TrackEvent(
    val mid: String,
    val receiver: RtpReceiver,
    val streams: List<MediaStream>,
    val track: MediaStreamTrack?,
    val transceiver: RtpTransceiver,
)

data class RtcStats(val timestampUs: Long, val type: String, val id: String, val members: Map<String, Any?>)

class RtcStatsReport(val timestampUs: Long, val stats: Map<String, RtcStats>)

class DataChannel internal constructor(val label: String, val id: Int, val ordered: Boolean,
    val maxRetransmitTimeMs: Int, val maxRetransmits: Int, val protocol: String, val negotiated: Boolean) {
    enum class State { Connecting, Open, Closing, Closed }
    internal val state = MutableStateFlow(State.Connecting)
    val readyState: State get() = state.value
    val onOpen: Flow<Unit> get() = state.filter { it == State.Open }.map { }
    val onClose: Flow<Unit> get() = state.filter { it == State.Closed }.map { }
    val onMessage = MutableSharedFlow<ByteArray>(extraBufferCapacity = 64)
    var bufferedAmount: Long = 0
    /** The channel's end on the joined connection. */
    internal var remote: DataChannel? = null
    /**
     * Delivery is a tryEmit on the far end's onMessage. A message sent while nothing collects it
     * is lost, yet send still returns true. A collector that falls 64 messages behind makes send
     * return false. A real channel instead queues outgoing data and counts it in bufferedAmount,
     * which stays 0 here.
     */
    fun send(data: ByteArray): Boolean = state.value == State.Open && remote?.onMessage?.tryEmit(data) == true
    fun close() { state.value = State.Closed; remote?.state?.value = State.Closed }
}


class PeerConnection(var configuration: RtcConfiguration = RtcConfiguration()) {
    private val _transceivers = mutableListOf<RtpTransceiver>()
    private var nextMid = 0
    /** The SDP session id naming this connection; the one it is joined with, and its data channels. */
    private val sessionId = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE
    private var far: PeerConnection? = null
    private val channels: MutableList<DataChannel> = CopyOnWriteArrayList()

    init { connections[sessionId] = this }

    var localDescription: SessionDescription? = null
        private set
    var remoteDescription: SessionDescription? = null
        private set
    var signalingState: SignalingState = SignalingState.Stable
        private set
    var iceConnectionState: IceConnectionState = IceConnectionState.New
        private set
    val transceivers: List<RtpTransceiver> get() = _transceivers.toList()

    internal val iceCandidates = MutableSharedFlow<IceCandidate>(extraBufferCapacity = 16)
    internal val removedIceCandidates = MutableSharedFlow<List<IceCandidate>>(extraBufferCapacity = 16)
    internal val dataChannels = MutableSharedFlow<DataChannel>(extraBufferCapacity = 16)
    internal val signalingStates = MutableSharedFlow<SignalingState>(extraBufferCapacity = 16)
    internal val iceConnectionStates = MutableSharedFlow<IceConnectionState>(extraBufferCapacity = 16)
    internal val iceGatheringStates = MutableSharedFlow<IceGatheringState>(extraBufferCapacity = 16)
    internal val tracks = MutableSharedFlow<TrackEvent>(extraBufferCapacity = 16)

    fun addTransceiver(track: MediaStreamTrack?, kind: MediaStreamTrackKind, init: CommonRtpTransceiverInit): RtpTransceiver {
        val t = RtpTransceiver(kind, init.direction, RtpSender(track, init.streams.map { it.id }), RtpReceiver(null))
        t.sender.parameters = RtpParameters(encodings = init.sendEncodings)
        _transceivers.add(t)
        return t
    }

    fun removeTrack(sender: RtpSender): Boolean {
        val t = _transceivers.firstOrNull { it.sender === sender } ?: return false
        // The sender keeps its track, and every direction but SendRecv becomes Inactive. WebRTC
        // instead sets the sender's track to null and leaves RecvOnly and Inactive as they are.
        t.direction = if (t.direction == RtpTransceiverDirection.SendRecv) RtpTransceiverDirection.RecvOnly else RtpTransceiverDirection.Inactive
        return true
    }

    fun createDataChannel(label: String, id: Int = -1, ordered: Boolean = true, maxRetransmitTimeMs: Int = -1,
                          maxRetransmits: Int = -1, protocol: String = "", negotiated: Boolean = false): DataChannel? =
        DataChannel(label, id, ordered, maxRetransmitTimeMs, maxRetransmits, protocol, negotiated).also { channels += it; far?.let { f -> open(it, f) } }

    /** Opens [channel] with an end of it on [far], which is told of the channel. */
    private fun open(channel: DataChannel, far: PeerConnection) {
        val end = DataChannel(channel.label, channel.id, channel.ordered, channel.maxRetransmitTimeMs, channel.maxRetransmits, channel.protocol, channel.negotiated)
        channel.remote = end
        end.remote = channel
        far.channels += end
        channel.state.value = DataChannel.State.Open
        end.state.value = DataChannel.State.Open
        // The far end hears of every channel, negotiated ones too, unlike WebRTC, where a channel
        // made with negotiated = true raises no data channel event and the far end must create its
        // own with the same id.
        far.dataChannels.tryEmit(end)
    }

    /** Joins this connection with the one of the process that wrote [sdp], if any; the channels made before open. */
    private fun join(sdp: String) {
        val other = Regex("^o=\\S+ (\\d+)", RegexOption.MULTILINE).find(sdp)?.let { connections[it.groupValues[1].toLong()] }
        if (other == null || other === this || far != null) return
        far = other
        other.far = this
        channels.filter { it.remote == null }.forEach { open(it, other) }
        other.channels.filter { it.remote == null }.forEach { other.open(it, this) }
    }

    /** A plain SDP naming one media section per transceiver (mids given in order), with no real ports or ICE. */
    private fun describe(type: SessionDescriptionType): SessionDescription {
        val sb = StringBuilder("v=0\r\no=- $sessionId 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n")
        val mids = _transceivers.mapIndexed { i, t -> t.mid.ifEmpty { i.toString() } }
        if (mids.isNotEmpty()) sb.append("a=group:BUNDLE ${mids.joinToString(" ")}\r\n")
        sb.append("a=msid-semantic: WMS\r\n")
        _transceivers.forEachIndexed { i, t ->
            val audio = t.kind == MediaStreamTrackKind.Audio
            val pt = if (audio) 111 else 96
            sb.append("m=${t.kind} 9 UDP/TLS/RTP/SAVPF $pt\r\nc=IN IP4 0.0.0.0\r\na=rtcp:9 IN IP4 0.0.0.0\r\n")
            sb.append("a=ice-ufrag:stub\r\na=ice-pwd:stubstubstubstubstubstub\r\n")
            sb.append("a=fingerprint:sha-256 00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00\r\n")
            sb.append("a=setup:${if (type == SessionDescriptionType.Offer) "actpass" else "active"}\r\na=mid:${mids[i]}\r\n")
            sb.append("a=${t.direction.name.lowercase()}\r\na=rtcp-mux\r\n")
            if (audio) sb.append("a=rtpmap:111 opus/48000/2\r\na=fmtp:111 minptime=10;useinbandfec=1\r\n")
            else sb.append("a=rtpmap:96 VP8/90000\r\na=rtcp-fb:96 nack\r\n")
            t.sender.track?.let { sb.append("a=msid:${t.sender.streamIds.firstOrNull() ?: "-"} ${it.id}\r\na=ssrc:${1000 + i} cname:stub\r\n") }
        }
        return SessionDescription(type, sb.toString())
    }

    // The engine answers on a thread of its own, as the native one does: the caller suspends meanwhile.
    suspend fun createOffer(options: OfferAnswerOptions): SessionDescription = withContext(Dispatchers.Default) { describe(SessionDescriptionType.Offer) }
    suspend fun createAnswer(options: OfferAnswerOptions): SessionDescription = withContext(Dispatchers.Default) { describe(SessionDescriptionType.Answer) }

    suspend fun setLocalDescription(description: SessionDescription) {
        _transceivers.forEachIndexed { i, t -> if (t.mid.isEmpty()) t.mid = i.toString() }
        localDescription = description
        // A Pranswer leaves the state Stable here, where WebRTC moves to HaveLocalPranswer.
        signalingState = if (description.type == SessionDescriptionType.Offer) SignalingState.HaveLocalOffer else SignalingState.Stable
        signalingStates.tryEmit(signalingState)
    }

    suspend fun setRemoteDescription(description: SessionDescription) {
        remoteDescription = description
        join(description.sdp)
        // Only an offer yields remote tracks: an answer adds no transceivers and raises no track
        // event, so the offering side never hears of the answerer's media, unlike WebRTC, where
        // applying the answer fires track events.
        if (description.type == SessionDescriptionType.Offer) {
            // one receiving transceiver per remote media section not yet known, its stream and track named by the section's msid
            Regex("^m=(audio|video).*?(?:\\r?\\n(?!m=).*)*?a=mid:(\\S+)(?:\\r?\\n(?!m=).*)*", RegexOption.MULTILINE).findAll(description.sdp).forEach { m ->
                val mid = m.groupValues[2]
                // A track event is raised for each new section whatever its direction, even
                // recvonly or inactive, whereas WebRTC raises one only when the remote side sends
                // on that section.
                if (_transceivers.none { it.mid == mid }) {
                    val kind = if (m.groupValues[1] == "audio") MediaStreamTrackKind.Audio else MediaStreamTrackKind.Video
                    val msid = Regex("a=msid:(\\S+) (\\S+)").find(m.value)?.groupValues
                    val trackId = msid?.get(2) ?: UUID.randomUUID().toString()
                    val track = if (kind == MediaStreamTrackKind.Audio) AudioStreamTrack(trackId) else VideoStreamTrack(id = trackId)
                    val t = RtpTransceiver(kind, RtpTransceiverDirection.RecvOnly, RtpSender(null), RtpReceiver(track))
                    t.mid = mid
                    _transceivers.add(t)
                    tracks.tryEmit(TrackEvent(mid, t.receiver, listOf((msid?.let { MediaStream(it[1]) } ?: MediaStream()).apply { addTrack(track) }), track, t))
                }
            }
            signalingState = SignalingState.HaveRemoteOffer
        } else signalingState = SignalingState.Stable
        signalingStates.tryEmit(signalingState)
        // With no network to check, ICE connects once the far end's answer is in.
        if (description.type == SessionDescriptionType.Answer && iceConnectionState == IceConnectionState.New) {
            // Only the offering side gets here; setLocalDescription never touches
            // iceConnectionState, so the answering side stays New, unlike a real connection, where
            // both ends reach Connected.
            iceConnectionState = IceConnectionState.Connected
            iceConnectionStates.tryEmit(iceConnectionState)
        }
    }

    fun setConfiguration(configuration: RtcConfiguration): Boolean { this.configuration = configuration; return true }
    fun addIceCandidate(candidate: IceCandidate): Boolean = true
    fun restartIce() {}

    suspend fun getStats(): RtcStatsReport? = RtcStatsReport(System.nanoTime() / 1000, emptyMap())
    suspend fun getSenderStats(sender: RtpSender): RtcStatsReport? = getStats()
    suspend fun getReceiverStats(receiver: RtpReceiver): RtcStatsReport? = getStats()

    fun close() {
        connections.remove(sessionId)
        channels.forEach { it.close() }
        _transceivers.forEach { it.stop() }
        iceConnectionState = IceConnectionState.Closed
        signalingState = SignalingState.Closed
        iceConnectionStates.tryEmit(iceConnectionState)
    }

    private companion object {
        /** The open connections of the process by SDP session id. */
        val connections = ConcurrentHashMap<Long, PeerConnection>()
    }
}

val PeerConnection.onIceCandidate: Flow<IceCandidate> get() = iceCandidates
val PeerConnection.onRemovedIceCandidates: Flow<List<IceCandidate>> get() = removedIceCandidates
val PeerConnection.onDataChannel: Flow<DataChannel> get() = dataChannels
val PeerConnection.onSignalingStateChange: Flow<SignalingState> get() = signalingStates
val PeerConnection.onIceConnectionStateChange: Flow<IceConnectionState> get() = iceConnectionStates
val PeerConnection.onIceGatheringState: Flow<IceGatheringState> get() = iceGatheringStates
fun PeerConnection.getOnTrack(): Flow<TrackEvent> = tracks
