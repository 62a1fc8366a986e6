/*
 * Wraps a received media track with pause, resume, close and stats operations, and reports each
 * change as a HiveEmitData event on observer. Construction copies settings out of options and
 * starts a coroutine that turns the track's ended events into "trackended" events. pause and
 * resume only flip the paused flag and track.enabled, and after close they log and return. close
 * acts once: it stops the track unless reuseTrack is set, then emits "close". getStats throws once
 * closed and otherwise asks the handler for receiver stats by localId.
 */
package io.evbenor.media.hive

import io.evbenor.media.hive.handlers.HiveHandlerInterface
import io.evbenor.media.utils.IMediaClientLogger
import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.MediaStreamTrackKind
import io.evbenor.webrtc.RtcStatsReport
import io.evbenor.webrtc.onEnded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class HiveConsumer(
    private val options: HiveInternalConsumerOptions,
    private val coroutineScope: CoroutineScope,
    private val logger: IMediaClientLogger
) {
    /**
     * The !! throws NullPointerException when options carries no id, so construction fails before
     * any collector starts; the same holds for track below.
     */
    val id: String = options.id!!
    val localId = options.localId
    val producerId: String
    private val handler: HiveHandlerInterface
    val track: MediaStreamTrack
    private val reuseTrack: Boolean
    var peerId: String? = null
        private set
    var closed: Boolean = false
        private set
    var paused: Boolean = false
        private set
    val appData: Map<String, Any>?
    val kind: MediaStreamTrackKind
    val ssrc: Long?

    val remotelyPaused: Boolean?
        get() = (options.paused)

    /**
     * With default arguments the flow has no replay and no buffer, so events emitted while nothing
     * collects are lost, and emit waits for every active collector.
     */
    val observer = MutableSharedFlow<HiveEmitData>()

    init {
        this.producerId = options.producerId
        this.handler = options.handler
        this.track = options.track!!
        // A missing value counts as false, so close stops the track by default.
        this.reuseTrack = options.reuseTrack ?: false
        this.paused = options.paused ?: false
        this.peerId = options.producingPeerId
        this.appData = options.appData
        this.kind = track.kind
        this.ssrc = options.ssrc

        // close does not cancel this collection, so it lives as long as coroutineScope or the
        // onEnded flow.
        coroutineScope.launch {
            handleTrack()
        }
    }

    suspend fun close(reason: String?) {
        if (this.closed) {
            return
        }

        logger.traceLog("DyteMediaClient: HiveConsumer: close() with reason: $reason")

        // Set before the track is stopped so that later close, pause and resume calls return
        // early.
        this.closed = true

        if (!reuseTrack) {
            // destroyTrack
            this.destroyTrack()
        }

        this.observer.emit(HiveEmitData("close", reason))
    }

    suspend fun getStats(): RtcStatsReport {
        if (this.closed) {
            throw IllegalStateException("Consumer closed")
        }

        // Stats are looked up by localId, not by id.
        return this.handler.getReceiverStats(this.localId)
    }

    suspend fun pause() {
        logger.traceLog("DyteMediaClient: HiveConsumer: pause() for $id")

        if (this.closed) {
            logger.traceLog("DyteMediaClient: HiveConsumer: pause(): Consumer closed")

            return
        }

        this.paused = true
        this.track.enabled = false

        this.observer.emit(HiveEmitData("pause"))
    }

    suspend fun resume() {
        logger.traceLog("DyteMediaClient: HiveConsumer: resume() for $id")

        if (this.closed) {
            logger.traceLog("DyteMediaClient: HiveConsumer: resume(): Consumer closed")

            return
        }

        this.paused = false
        this.track.enabled = true

        this.observer.emit(HiveEmitData("resume"))
    }

    private suspend fun onTrackEnded() {
        logger.traceLog("DyteMediaClient: HiveConsumer: Track ended event")

        this.observer.emit(HiveEmitData("trackended"))
    }

    private fun destroyTrack() {
        try {
            this.track.stop()
        } catch (e: Error) {
            logger.traceError(e.toString())
        }
    }

    private suspend fun handleTrack() {
        this.track.onEnded.collect {
            onTrackEnded()
        }
    }
}
