/*
 * Declares the local capture contract: getting audio and video streams and tracks, stopping,
 * resuming and switching the camera, screen sharing, and disposal. Every stream and track getter
 * may return null.
 */
package io.evbenor.core.media

import io.evbenor.core.controllers.SelfController
import io.evbenor.webrtc.AudioStreamTrack
import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.VideoStreamTrack
import kotlinx.coroutines.CoroutineScope

interface IDyteCommonMediaUtils {
    fun getVideoStream(): MediaStream?
    fun getAudioStream(): MediaStream?
    fun setPlatform(platform: String)
    fun onCameraClosed()
    fun getVideoTrack(): VideoStreamTrack?
    fun createVideoTrack(): VideoStreamTrack?
    fun stopVideo()
    fun switchCamera()
    fun resumeVideo()
    fun createAudioTrack(): AudioStreamTrack?
    fun stopAudio()

    /**
     * Delivers the screenshare track and its stream through a suspend callback instead of a return
     * value; the caller also supplies the coroutine scope and the SelfController.
     */
    fun getScreenshareStream(
        ssStartedCallback: suspend (VideoStreamTrack, MediaStream) -> Unit,
        coroutineScope: CoroutineScope,
        selfController: SelfController
    )

    fun cleanupScreenshare()
    fun dispose()
}
