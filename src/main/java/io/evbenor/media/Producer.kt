/*
 * Wraps one locally sent media track as a producer whose control methods mostly do not touch the
 * sender themselves: pause, resume, replaceTrack, setMaxSpatialLayer and setRtpEncodingParameters
 * check state, adjust local fields and emit named EmitData events on observer for a collector to
 * act on. Only getStats calls the handler directly, keyed by localID. close and transportClosed
 * share destroyTrack, which cancels the job watching the track's onEnded flow and stops the track
 * when stopTracks is set. Once closed is true, pause and resume only log, and the other methods
 * throw.
 */
package io.evbenor.media

import io.evbenor.media.handlers.HandlerInterface
import io.evbenor.media.utils.IMediaClientLogger
import io.evbenor.media.utils.LocalRtpParameters
import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.MediaStreamTrackKind
import io.evbenor.webrtc.RtcStatsReport
import io.evbenor.webrtc.RtpEncodingParameters
import io.evbenor.webrtc.RtpSender
import io.evbenor.webrtc.onEnded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * [appData] allows you to save any type of data in the producer object.
 * Synonymous to [appData] in mediasoup
 */


data class Producer(
    val id: String,
    val localID: String,
    var closed: Boolean = false,
    var rtpSender: RtpSender?,
    var track: MediaStreamTrack,
    val rtpParameters: LocalRtpParameters,
    val stopTracks: Boolean,
    val disableTrackOnPause: Boolean,
    val zeroRtpOnPause: Boolean,
    val appData: Map<String, Any>,
    val stream: MediaStream,
    val source: String,
    var paused: Boolean = disableTrackOnPause && !track.enabled,
    private val logger: IMediaClientLogger,
    private val handler: HandlerInterface,
) {
        /**
         * Last layer passed to setMaxSpatialLayer; null until the first call, so the first call
         * emits even for layer 0.
         */
        var maxSpatialLayer: Int? = null
        /**
         * requireNotNull throws IllegalArgumentException during construction when the track
         * reports no kind.
         */
        val kind: MediaStreamTrackKind = requireNotNull(track.kind)

        /**
         * A default MutableSharedFlow has no replay and no buffer, so each emit suspends until
         * every current subscriber has taken the event, and events emitted while nobody collects
         * are lost.
         */
        val observer = MutableSharedFlow<EmitData>()

        /**
         * Job collecting the current track's onEnded flow; replaced by handleTrack and cleared by
         * destroyTrack.
         */
        private var trackJob: Job? = null

        /**
         * Invalidates the producer. All underlying resources will be released
         * and its [track] may be stopped (if [stopTracks] is enabled).
         * Triggers @close event.
         */
        suspend fun close(reason:String? = null) {

            // A second call, or one after transportClosed, emits no second @close.
            if (closed) return

            logger.traceLog("MEDIASOUP: Producer: close()")
            // Set before destroyTrack and the emit, so anything reacting to @close already sees
            // closed as true.
            closed = true
            destroyTrack()
            // A null reason becomes an empty string, so the payload always carries a reason key.
            observer.emit(EmitData("@close", mapOf("reason" to (reason ?: ""))))
        }

        /**
         * Invalidates the producer just like [close], used when the [Transport] is closed.
         * Triggers @close event with reason "transport closed".
         */
        suspend fun transportClosed() {
            if (closed) return
            logger.traceLog("MEDIASOUP: Producer: transportClosed()")
            closed = true
            destroyTrack()
            observer.emit(EmitData("@close", mapOf("reason" to "transport closed")))
        }

        /**
         * Get stats of the producer
         */
        @Throws(Exception::class)
        suspend fun getStats(): RtcStatsReport {
            // The handler is only asked for stats while the producer is open.
            if (closed) {
                throw Exception("closed")
            }
            return handler.getSenderStats(localID)
        }

        /**
         * Pauses the producer. If [disableTrackOnPause] is true, the associated track is disabled.
         * Triggers @pause event.
         */
        suspend fun pause() {
            logger.traceLog("MEDIASOUP: Producer: pause()")
            if (closed) {
                logger.traceError("Producer: pause() | Producer closed.")
                return
            }
            // Set whichever flags are on, so every open call ends with @pause.
            paused = true
            if (disableTrackOnPause) {
                track.enabled = false
            }
            if (zeroRtpOnPause) {
                // When zeroRtpOnPause is set, a replace-track event without data goes out before
                // @pause.
                observer.emit(EmitData("@replaceTrack"))
            }
            observer.emit(EmitData("@pause"))
        }

        /**
         * If DisableTrackOnPause is true, it will re-enable the associated track but not encodings
         * set to inactive state ([rtpParameters].encodings.active is false), those will need to be reactivated
         * (if so desired) through a [setRtpEncodingParameters] call.
         */
        suspend fun resume() {
            logger.traceLog("MEDIASOUP: Producer: resume()")

            if (closed) {
                logger.traceError("Producer: resume() | Producer closed")
                return
            }

            paused = false
            if (disableTrackOnPause) {
                track.enabled = true
            }

            if (zeroRtpOnPause) {
                // Passes the current track under the key track, ahead of @resume.
                observer.emit(EmitData("@replacetrack", mapOf("track" to track)))
            }

            observer.emit(EmitData("@resume"))
        }

        @Throws(Exception::class)
        suspend fun replaceTrack(track: MediaStreamTrack) {
            logger.traceLog("MEDIASOUP: Producer: replaceTrack() $track")

            // On a closed producer the passed track is stopped when stopTracks is set; stop errors
            // are swallowed so Closed is the exception seen.
            if (closed) {
                if (stopTracks) {
                    try {
                        track.stop()
                    } catch (e: Exception) {
                        // ignore
                    }
                }
                throw Exception("Closed")
            } else if (track == this.track) {
                logger.traceLog("MEDIASOUP: Producer: replaceTrack() | Same track, ignored.")
                return
            }

            // Nothing is emitted when zeroRtpOnPause and paused are both true; resume later emits
            // whichever track is current then.
            if (!(this.zeroRtpOnPause && this.paused)) {
                observer.emit(EmitData("@replacetrack", mapOf("track" to track)))
            }
            // The old track's watcher is cancelled and, with stopTracks, the old track stopped,
            // after the event and before the field switches.
            this.destroyTrack()
            this.track = track
            // With disableTrackOnPause the new track's enabled state is made to match paused, e.g.
            // paused true gives enabled false.
            if(this.disableTrackOnPause){
                if(!this.paused){
                    track.enabled = true
                } else if(this.paused){
                    track.enabled = false
                }
            }
            // The onEnded flow of the new track is collected in its own job, so replaceTrack
            // returns while the new track is live.
            this.handleTrack()
        }

        /**
         * Sets the video max spatial layer to be sent
         */
        @Throws(Exception::class)
        suspend fun setMaxSpatialLayer(spatialLayer: Int) {
            if (closed) {
                throw Exception("Closed")
            } else if (kind.toString() != "video") {
                throw Exception("Not a video producer")
            } else if (spatialLayer == maxSpatialLayer) {
                return
            }
            observer.emit(EmitData("@setmaxspatiallayer", mapOf("spatialLayer" to spatialLayer)))

            maxSpatialLayer = spatialLayer
        }

        /**
         * Set scalability rtp encoding parameters.
         */
        @Throws(Exception::class)
        suspend fun setRtpEncodingParameters(params: RtpEncodingParameters?) {
            if (closed) {
                throw Exception("Closed")
            } else if (params == null) {
                throw Exception("Invalid params")
            }
            observer.emit(EmitData("@setrtpencodingparams", mapOf("params" to params)))
        }


        private suspend fun onTrackEnded() {
            logger.traceLog("MEDIASOUP: Producer: track ended event")
            observer.emit(EmitData("@trackended"))
        }

        private suspend fun handleTrack() {
            // Cancelling the previous watcher keeps an old track's end from raising @trackended
            // after replacement.
            trackJob?.cancel()
            // Captured so the launched collector stays bound to this track even if the field
            // changes later.
            val current = track
            // The fresh Job replaces the caller's Job in the context, so the collector is not a
            // child of the calling coroutine, outlives replaceTrack and ends only when cancelled
            // through trackJob.
            trackJob = CoroutineScope(currentCoroutineContext() + Job()).launch {
                // collectLatest cancels an unfinished onTrackEnded when another ended value
                // arrives.
                current.onEnded.collectLatest {
                  onTrackEnded()
                }
            }
        }

        private suspend fun destroyTrack() {
            trackJob?.cancel()
            trackJob = null
            // Stop failures are ignored so close, transportClosed and replaceTrack still finish.
            try {
                if (stopTracks) {
                    track.stop()
                }
            } catch (e: Exception) {
                // ignore
            }
        }

    /**
     * Compares every constructor value except logger and handler, plus kind and maxSpatialLayer;
     * since several are mutable, two producers can stop being equal after pause or replaceTrack.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is Producer) {
            if (other.id != id) return false
            if (other.localID != localID) return false
            if (other.closed != closed) return false
            if (other.rtpSender != rtpSender) return false
            if (other.track != track) return false
            if (other.kind != kind) return false
            if (other.rtpParameters != rtpParameters) return false
            if (other.paused != paused) return false
            if (other.maxSpatialLayer != maxSpatialLayer) return false
            if (other.stopTracks != stopTracks) return false
            if (other.disableTrackOnPause != disableTrackOnPause) return false
            if (other.zeroRtpOnPause != zeroRtpOnPause) return false
            if (other.appData != appData) return false
            if (other.stream != stream) return false
            if (other.source != source) return false
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // XOR of the same values equals compares, so equal producers hash alike; a null rtpSender
        // or maxSpatialLayer hashes as 0, and the hash changes whenever paused, closed, track or
        // maxSpatialLayer changes.
        return id.hashCode() xor localID.hashCode() xor closed.hashCode() xor rtpSender.hashCode() xor track.hashCode() xor kind.hashCode() xor rtpParameters.hashCode() xor paused.hashCode() xor maxSpatialLayer.hashCode() xor stopTracks.hashCode() xor disableTrackOnPause.hashCode() xor zeroRtpOnPause.hashCode() xor appData.hashCode() xor stream.hashCode() xor source.hashCode()
    }


}
