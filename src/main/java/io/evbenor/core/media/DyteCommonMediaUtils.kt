/*
 * Camera, microphone and screen-capture streams are obtained through DyteUserMedia, cached in
 * fields, and handed out as tracks. getVideoStream and getAudioStream reuse a cached stream while
 * its first track is Live; otherwise they block the calling thread with runBlocking and request a
 * new one. createVideoTrack and createAudioTrack take the first track of those streams and cache
 * it, and getVideoTrack reuses that track until it has Ended. Stop and resume only toggle the
 * enabled flag of the cached tracks, while dispose releases the streams and clears the stream
 * fields. Screen share is asynchronous: the stream arrives in a callback and is passed on through
 * a coroutine scope supplied by the caller.
 */
package io.evbenor.core.media

import io.evbenor.core.controllers.SelfController
import io.evbenor.core.observability.DyteLogger
import io.evbenor.webrtc.AudioStreamTrack
import io.evbenor.webrtc.FacingMode
import io.evbenor.webrtc.MediaDevices
import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.MediaStreamTrackState
import io.evbenor.webrtc.VideoStreamTrack
import io.evbenor.webrtc.WebRtc
import io.evbenor.webrtc.audioTracks
import io.evbenor.webrtc.readyState
import io.evbenor.webrtc.videoTracks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The init block passes both flags to WebRtc.initialize; any exception there is printed and
 * swallowed, so construction still succeeds.
 */
open class DyteCommonMediaUtils(forceSoftwareEncoder: Boolean, forceSoftwareDecoder: Boolean) : IDyteCommonMediaUtils {
    private var audioMediaStream: MediaStream? = null    // Raw microphone stream
    private var videoMediaStream: MediaStream? = null
    internal var screenshareStream: MediaStream? = null

    // Cached tracks for direct access
    private var audioTrack: AudioStreamTrack? = null
    private var videoTrack: VideoStreamTrack? = null
    private var screenshareTrack: VideoStreamTrack? = null

    /**
     * Only the exact string "iOS", set through setPlatform, selects the video request without size
     * or frame rate; every other value gets the constrained request.
     */
    private var platform: String = "android"
    /**
     * switchCamera flips this flag, and the next video request reads it to choose the facing mode,
     * so a recreated stream opens the camera last switched to.
     */
    internal var cameraFacingUser = true // true -> user, false -> environment

    init {
        try {
            WebRtc.initialize(forceSoftwareEncoder, forceSoftwareDecoder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getVideoStream(): MediaStream? {
        // The cached stream is reused only when its first video track is Live; any other state
        // falls through to a fresh request that replaces the field.
        if (videoMediaStream != null && videoMediaStream?.videoTracks?.first()?.readyState is MediaStreamTrackState.Live) {
            DyteLogger.info("DyteCommonMediaUtils::getVideoStream::getUserMedia::stream_exists")
            return videoMediaStream as MediaStream
        }

        DyteLogger.info("DyteCommonMediaUtils::getVideoStream::getUserMedia")

        // Only request video when at least one media device is present
        if (runBlocking { MediaDevices.enumerateDevices() }.isNotEmpty()) {
            runBlocking {
                try {
                    if (platform == "iOS") {
                        // iOS: facing mode only, no size or frame rate constraints
                        videoMediaStream = DyteUserMedia.getUserMedia {
                            video {
                                facingMode(if (cameraFacingUser) FacingMode.User else FacingMode.Environment)
                            }
                        }
                    } else {
                        videoMediaStream = DyteUserMedia.getUserMedia {
                            video {
                                facingMode(if (cameraFacingUser) FacingMode.User else FacingMode.Environment)
                                // The request asks for a 480 wide by 640 high frame at 30 frames
                                // per second.
                                height(640)
                                width(480)
                                frameRate(30.0)
                            }
                        }
                    }
                    DyteLogger.info("DyteCommonMediaUtils::getVideoStream::getUserMedia::success")
                } catch (e: Exception) {
                    DyteLogger.error("DyteCommonMediaUtils::getVideoStream::getUserMedia::error", e)
                }
            }
        }

        return videoMediaStream
    }

    override fun getAudioStream(): MediaStream? {
        if (audioMediaStream != null && audioMediaStream?.audioTracks?.first()?.readyState is MediaStreamTrackState.Live) {
            DyteLogger.info("DyteCommonMediaUtils::getAudioStream::stream_exists")
            return audioMediaStream as MediaStream
        }

        DyteLogger.info("DyteCommonMediaUtils::getAudioStream::getUserMedia")
        // Unlike video, audio is requested without first checking that any device is present.
        runBlocking {
            try {
                audioMediaStream = DyteUserMedia.getUserMedia { audio(true) }
                DyteLogger.info("DyteCommonMediaUtils::getAudioStream::getUserMedia::success")
            } catch (e: Exception) {
                DyteLogger.error("DyteCommonMediaUtils::getAudioStream::getUserMedia::error", e)
            }
        }
        return audioMediaStream
    }

    /**
     * This returns as soon as getDisplayMedia returns, and the stream is delivered later through
     * the callback.
     */
    override fun getScreenshareStream(
        ssStartedCallback: suspend (VideoStreamTrack, MediaStream) -> Unit, 
        coroutineScope: CoroutineScope, 
        selfController: SelfController
    ) {
        DyteLogger.info("DyteCommonMediaUtils::getScreenshareStream::getUserMedia")
        try {
            // Use DyteUserMedia for display media
            DyteUserMedia.getDisplayMedia(
                gotScreenShareStreamCallback = { stream ->
                    DyteLogger.info("DyteCommonMediaUtils::getScreenshareStream::getUserMedia::gotScreenShareStream")
                    screenshareStream = stream
                    coroutineScope.launch {
                        try {
                            ssStartedCallback(screenshareStream?.videoTracks?.first()!!, screenshareStream!!)
                        } catch (e: Exception) {
                            DyteLogger.error("DyteCommonMediaUtils::failed to invoke screenshare started callback", e)
                            selfController.emitEvent { observer ->
                                observer.onScreenShareStartFailed()
                            }
                        }
                    }
                },
                selfController = selfController
            )
            // This success is logged when the request call returns, which can be before the stream
            // has arrived.
            DyteLogger.info("DyteCommonMediaUtils::getScreenshareStream::getUserMedia::success")
        } catch (e: Exception) {
            DyteLogger.error("DyteCommonMediaUtils::getScreenshareStream::getUserMedia::error", e)
        }
    }

    override fun createAudioTrack(): AudioStreamTrack? {
        DyteLogger.info("DyteCommonMediaUtils::createAudioTrack")
        // The track is cached so that stopAudio can act on it later; it is null whenever
        // getAudioStream returns null.
        audioTrack = getAudioStream()?.audioTracks?.first()
        return audioTrack
    }

    override fun createVideoTrack(): VideoStreamTrack? {
        DyteLogger.info("DyteCommonMediaUtils::createVideoTrack")
        videoTrack = getVideoStream()?.videoTracks?.first()
        return videoTrack
    }

    /**
     * Stops video by disabling the track.
     */
    override fun stopVideo() {
        videoTrack?.enabled = false
        DyteLogger.info("DyteCommonMediaUtils | video stopped")
    }

    /**
     * Stops audio by disabling the track.
     */
    override fun stopAudio() {
        audioTrack?.enabled = false
        DyteLogger.info("DyteCommonMediaUtils | audio stopped")
    }

    /**
     * Only the reference is dropped here, without calling release on the stream as dispose does.
     */
    override fun cleanupScreenshare() {
        screenshareStream = null
        DyteUserMedia.cleanupDisplay()
    }

    /**
     * Resumes video by enabling the track.
     */
    override fun resumeVideo() {
        videoTrack?.enabled = true
        DyteLogger.info("DyteCommonMediaUtils | video resumed")
    }

    override fun switchCamera() = runBlocking {
        // No switch happens without an enabled track, so cameraFacingUser changes only when a
        // switch is actually made.
        if (videoTrack == null || videoTrack?.enabled == false) {
            DyteLogger.info("DyteCommonMediaUtils | switchCamera | video track is not enabled, not switching camera")
            return@runBlocking
        }
        DyteLogger.info("DyteCommonMediaUtils | switchCamera | switching camera")
        videoTrack?.switchCamera()
        cameraFacingUser = !cameraFacingUser
    }

    override fun dispose() {
        try {
            stopVideo()
            stopAudio()

            // If one release throws, the releases after it are skipped, but the fields are still
            // cleared below.
            videoMediaStream?.release()
            audioMediaStream?.release()
            screenshareStream?.release()
        } catch (e: Exception) {
            DyteLogger.error("DyteCommonMediaUtils | dispose mediaStream release failed", e)
        }
        videoMediaStream = null
        audioMediaStream = null
        screenshareStream = null

        DyteLogger.info("DyteCommonMediaUtils | audio/video streams disposed")
    }

    /**
     * Dropping the cached track makes the next getVideoTrack build a new one through
     * createVideoTrack.
     */
    override fun onCameraClosed() {
        videoTrack = null
    }

    override fun getVideoTrack(): VideoStreamTrack? {
        // Return cached track if it's still valid
        if (videoTrack != null && videoTrack?.readyState !is MediaStreamTrackState.Ended) {
            return videoTrack
        }
        
        // Create new track if needed
        return createVideoTrack()
    }

    override fun setPlatform(platform: String) {
        this.platform = platform
    }
}
