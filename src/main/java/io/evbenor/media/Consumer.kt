/*
 * Represents a received remote media track and its lifecycle: close, pause and resume change local
 * flags and the track's enabled state, then announce each change as an "@"-prefixed event on a
 * shared flow. Stats come from the handler, keyed by localID. Once closed, the consumer stays
 * closed: pause and resume only log an error, and getStats throws. Equality and hashing are
 * written by hand so that logger and handler are left out.
 */
package io.evbenor.media

import io.evbenor.media.handlers.HandlerInterface
import io.evbenor.media.utils.IMediaClientLogger
import io.evbenor.media.utils.LocalRtpParameters
import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.MediaStreamTrackKind
import io.evbenor.webrtc.RtcStatsReport
import io.evbenor.webrtc.RtpReceiver
import io.evbenor.webrtc.onEnded
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

data class Consumer(
    val id: String,
    val localID: String,
    val producerID: String,
    var closed: Boolean = false,
    var rtpReceiver: RtpReceiver?,
    var track: MediaStreamTrack,
    val rtpParameters: LocalRtpParameters,
    val appData: Map<String, Any>,
    val stream: MediaStream,
    var peerID: String?,
    var paused: Boolean = !track.enabled,
    private val logger: IMediaClientLogger,
    private val handler: HandlerInterface
) {
    /**
     * Has no replay or buffer, so emit drops the event and returns at once when nobody collects,
     * and otherwise suspends until every current collector has taken it.
     */
    val observer: MutableSharedFlow<EmitData> = MutableSharedFlow()
    
    /**
     * Read once at construction, so assigning a new track later leaves kind unchanged.
     */
    val kind: MediaStreamTrackKind = track.kind
    suspend fun close() {
        // Makes closing idempotent: only the first of close() or transportClosed() stops the track
        // and emits "@close".
        if (closed) return
        logger.traceLog("MEDIASOUP: Consumer: close()")
        closed = true

        destroyTrack()
        observer.emit(EmitData("@close"))
    }

    suspend fun transportClosed() {
        if (closed) return
        logger.traceLog("MEDIASOUP: Consumer: transportClosed()")

        closed = true
        destroyTrack()

        observer.emit(EmitData("@close"))
    }

    suspend fun getStats(): RtcStatsReport {
        if (closed) {
            throw Exception("closed")
        }
        return handler.getReceiverStats(localID)
    }

    suspend fun pause() {
        logger.traceLog("MEDIASOUP: Consumer: pause()")
        if (closed) {
            logger.traceError("Consumer: pause() | Consumer closed.")
            return
        }

        paused = true
        // paused and track.enabled are kept opposite, which matches the default of paused derived
        // from the track.
        track.enabled = false

        observer.emit(EmitData("@pause"))
    }

    suspend fun resume() {
        logger.traceLog("MEDIASOUP: Consumer: resume()")
        if (closed) {
            logger.traceError("Consumer: resume() | Consumer closed.")
            return
        }

        paused = false
        track.enabled = true
        observer.emit(EmitData("@resume"))
    }

    private suspend fun onTrackEnded() {
        logger.traceLog("MEDIASOUP: Consumer: track ended event")
        observer.emit(EmitData("@trackended"))
    }

    private suspend fun handleTrack() {
       track.onEnded.collectLatest { onTrackEnded() }
    }

    private fun destroyTrack() {
        // A failure in stop() is swallowed so that close() still reaches its "@close" emit.
        try {
            track.stop()
        } catch (error: Exception) {
        }
    }

    // Logger and handler take no part in equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Consumer &&
            other.id == id &&
            other.localID == localID &&
            other.producerID == producerID &&
            other.closed == closed &&
            other.rtpReceiver == rtpReceiver &&
            other.track == track &&
            other.rtpParameters == rtpParameters &&
            other.paused == paused &&
            other.appData == appData &&
            other.stream == stream &&
            other.peerID == peerID
    }

    /**
     * Uses the same fields as equals, so equal consumers hash alike; since closed and paused are
     * among them, the hash changes after close() or pause().
     */
    override fun hashCode(): Int {
        return id.hashCode() xor
            localID.hashCode() xor
            producerID.hashCode() xor
            closed.hashCode() xor
            (rtpReceiver?.hashCode() ?: 0) xor
            track.hashCode() xor
            rtpParameters.hashCode() xor
            paused.hashCode() xor
            appData.hashCode() xor
            stream.hashCode() xor
            (peerID?.hashCode() ?: 0)
    }
}
