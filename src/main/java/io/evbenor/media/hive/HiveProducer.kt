/*
 * Wraps one outgoing media track that a handler sends under localId, and reports its lifecycle as
 * named events on the observer flow: "pause", "resume", "close" and "trackended". Construction,
 * and each replaceTrack that keeps a new track, launches a coroutine that collects the current
 * track's end events. pause, resume and replaceTrack read disableTrackOnPause and zeroRtpOnPause
 * to decide whether to toggle track.enabled, detach the sender, or both. After close sets closed,
 * pause and resume return quietly, while stats, track, spatial-layer and encoding calls throw.
 */
package io.evbenor.media.hive

import io.evbenor.media.hive.handlers.HiveHandlerInterface
import io.evbenor.media.utils.IMediaClientLogger
import io.evbenor.webrtc.CommonRtpEncodingParameters
import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.MediaStreamTrackKind
import io.evbenor.webrtc.MediaStreamTrackState
import io.evbenor.webrtc.RtcStatsReport
import io.evbenor.webrtc.onEnded
import io.evbenor.webrtc.readyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class HiveProducer(
  options: HiveInternalProducerOptions,
  private val coroutineScope: CoroutineScope,
  private val logger: IMediaClientLogger
) {
  val id: String = options.id
  val localId: String = options.localId
  private val handler: HiveHandlerInterface = options.handler
  var track: MediaStreamTrack = options.track; private set
  val kind: MediaStreamTrackKind = track.kind
  var closed: Boolean = false; private set
  /**
   * Starts paused only when disableTrackOnPause is set and the given track is already disabled, so
   * a muted track with that option begins in the paused state.
   */
  var paused: Boolean = options.disableTrackOnPause && !options.track.enabled; private set
  var maxSpatialLayer: Long? = null; private set
  private val stopTracks: Boolean = options.stopTracks
  private val disableTrackOnPause: Boolean = options.disableTrackOnPause
  private val zeroRtpOnPause: Boolean = options.zeroRtpOnPause
  val appData: Map<String, Any>? = options.appData
  val ssrc: Long? = options.ssrc

  /**
   * With no replay or extra buffer, emit suspends until every current subscriber takes the event,
   * and an event emitted with no subscribers is lost.
   */
  val observer = MutableSharedFlow<HiveEmitData>()

  init {
    coroutineScope.launch {
      _handleTrack()
    }
  }

  suspend fun close(reason: String?) {
    // Repeated calls return here, so the track is stopped and "close" is emitted once at most.
    if (closed) return
    logger.traceLog("DyteMediaClient: HiveProducer: close() with reason: $reason")
    closed = true
    _destroyTrack()
    // For these two reasons the handler is not asked to stop sending and the event carries no
    // data; any other reason, including null, calls stopSending and forwards its offer SDP and
    // callback with the reason.
    if (reason == REASON_TRANSPORT_CLOSED || reason == REASON_DISCONNECTION_CLEANUP) {
      observer.emit( HiveEmitData("close"))
    } else {
      val result = handler.stopSending(localId)
      val map = mapOf(
        "offerSdp" to result.offerSdp,
        "callback" to result.callback,
        "reason" to reason
      )
      observer.emit( HiveEmitData("close", map))
    }
  }

  suspend fun getStats(): RtcStatsReport {
    if (closed) throw IllegalStateException("Producer closed")
    return handler.getSenderStats(localId)
  }

  suspend fun pause() {
    logger.traceLog("DyteMediaClient: HiveProducer: pause() for $id")
    if (closed) {
      logger.traceLog("DyteMediaClient: HiveProducer: pause(): Producer closed")
      return
    }
    paused = true
    if (disableTrackOnPause) {
      track.enabled = false
    }
    if (zeroRtpOnPause) {
      // Detach the track from the sender so no RTP is sent while paused
      handler.replaceTrack(localId, null)
    }
    observer.emit(HiveEmitData("pause"))
  }

  suspend fun resume() {
    logger.traceLog("DyteMediaClient: HiveProducer: resume() for $id")
    if (closed) {
      logger.traceLog("DyteMediaClient: HiveProducer: resume(): Producer closed")
      return
    }
    paused = false
    if (disableTrackOnPause) {
      track.enabled = true
    }
    // Reattaches the current track that pause detached, so RTP flows again.
    if (zeroRtpOnPause) {
      handler.replaceTrack(localId, track)
    }
    observer.emit(HiveEmitData("resume"))
  }

  suspend fun replaceTrack(track: MediaStreamTrack?) {
    logger.traceLog("""DyteMediaClient: HiveProducer: replaceTrack() with ${track?.id}""")
    if (closed) {
      // Even when closed, the incoming track is stopped if stopTracks is set, so it is not left
      // running, before the exception is thrown.
      if (track != null && stopTracks) {
        try {
          track.stop()
        } catch (e: Error) {
          logger.traceError("""DyteMediaClient: HiveProducer: error on replaceTrack(): ${e.message}""")
        }
      }
      throw IllegalStateException("Producer closed")
    } else if (track != null && track.readyState is MediaStreamTrackState.Ended) {
      throw IllegalStateException("Track ended")
    }
    if (track == this.track) {
      logger.traceLog("DyteMediaClient: HiveProducer: replaceTrack(): Same track, ignored")
      return
    }
    // While paused with zeroRtpOnPause, the sender stays detached; the new track is only stored
    // here and is attached later by resume.
    if (!zeroRtpOnPause || !paused) {
      handler.replaceTrack(localId, track)
    }
    // Runs before this.track is reassigned, so it stops the old track, not the new one.
    _destroyTrack()
    // A null track leaves the sender detached and the old track destroyed; there is no new track to
    // keep.
    if (track == null) return
    this.track = track
    // Brings the new track's enabled flag in line with the current paused state.
    if (disableTrackOnPause) {
      if (!paused) {
        track.enabled = true
      } else if (paused) {
        track.enabled = false
      }
    }
    // Collecting the new track's end events runs in its own coroutine, so the caller returns at once.
    coroutineScope.launch {
      _handleTrack()
    }
  }

  suspend fun setMaxSpatialLayer(spatialLayer: Long) {
    if (closed) throw IllegalStateException("closed")
    if (kind != MediaStreamTrackKind.Video) throw UnsupportedOperationException(
      "Not a Video Producer"
    )
    // Skips the handler when the same layer is requested again; the first call always goes through
    // because the stored value starts null.
    if (this.maxSpatialLayer != null && spatialLayer == this.maxSpatialLayer) return
    handler.setMaxSpatialLayer(localId, spatialLayer)
    // Stored only after the handler call returns, so a throwing call leaves the old value.
    this.maxSpatialLayer = spatialLayer
  }

  suspend fun setRtpEncodingParameters(params: CommonRtpEncodingParameters) {
    if (closed) throw IllegalStateException("Producer closed")
    handler.setRtpEncodingParameters(localId, params)
  }

  private suspend fun _onTrackEnded() {
    logger.traceLog("DyteMediaClient: HiveProducer: Track ended event")
    observer.emit(HiveEmitData("trackended"))
  }

  private suspend fun _handleTrack() {
    // Suspends for as long as the track's end-event flow runs, emitting "trackended" for each
    // event.
    track.onEnded.collect {
      _onTrackEnded()
    }
  }

  private fun _destroyTrack() {
    try {
      if (stopTracks) track.stop()
    } catch (e: Error) {
      logger.traceError(e.toString())
    }
  }
}
