/*
 * Screen-sharing variant of VideoCaptureController: it builds a WebRTC screen capturer from the
 * permission result intent and fixes capture at 1280x720 and 30 frames per second.
 */
package io.evbenor.core.media

import android.content.Intent
import android.media.projection.MediaProjection
import io.evbenor.webrtc.VideoCaptureController
import io.webrtc.ScreenCapturerAndroid
import io.webrtc.Size
import io.webrtc.VideoCapturer
import io.webrtc.VideoSource

class ScreenVideoCaptureController(videoSource: VideoSource, private val intent: Intent) :
    VideoCaptureController(videoSource) {

    override fun createVideoCapturer(): VideoCapturer {
        // The projection callback overrides nothing, so a stopped projection gets no handling
        // here.
        return ScreenCapturerAndroid(
            intent,
            object : MediaProjection.Callback() {})
    }

    override fun selectVideoSize(): Size {
        return Size(1280, 720)
    }

    override fun selectFps(): Int {
        return 30
    }

}
