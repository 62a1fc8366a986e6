/*
 * A process-wide object whose context must be set before getDisplayMedia, which otherwise throws.
 * getDisplayMedia puts a handler on ScreenCaptureService and the self controller on
 * ScreenCaptureActivity, then starts the activity. The handler builds the capture controller and
 * the stream, and the controller is kept so that cleanupDisplay can stop and dispose it. Camera
 * and microphone streams come straight from MediaDevices.getUserMedia.
 */
package io.evbenor.core.media

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import io.evbenor.core.controllers.SelfController
import io.evbenor.core.observability.DyteLogger
import io.evbenor.webrtc.MediaDevices
import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.MediaStreamConstraintsBuilder
import io.webrtc.VideoSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The device's camera, microphone and screen. A screen share asks for the projection grant in
 * ScreenCaptureActivity; the foreground ScreenCaptureService hands back the grant, and the stream
 * is made from it. When the projection stops, "screenShareStopped" is told on the observer.
 */
object DyteUserMediaImpl : DyteUserMedia {
    /**
     * Stream creation and observer emits run on the Default dispatcher, off the caller's thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Null when no screen share is running, and null again after cleanupDisplay.
     */
    private var screenCaptureController: ScreenVideoCaptureController? = null

    /** The application, set when the platform's media is set up; screen capture starts from it. */
    internal var context: Context? = null

    override fun cleanupDisplay() {
        screenCaptureController?.stopCapture()
        screenCaptureController?.dispose()
        screenCaptureController = null
        DyteUserMedia.ssVideoTrackAvailable = false
    }

    override fun getDisplayMedia(
        gotScreenShareStreamCallback: (MediaStream) -> Unit,
        selfController: SelfController
    ) {
        val context = context ?: throw IllegalStateException("media not set up")
        // Each call replaces the previous handler, so only the latest request's callback is used.
        ScreenCaptureService.screenShareCallback = { data: Intent ->
            scope.launch {
                try {
                    val controller = ScreenVideoCaptureController(VideoSource(true), data)
                    screenCaptureController = controller
                    val stream = MediaDevices.getDisplayMedia(controller)
                    // The availability flag is set only once the stream exists. A failure leaves
                    // the flag unchanged and tells the self listeners, using a fallback text when
                    // the exception has no message.
                    DyteUserMedia.ssVideoTrackAvailable = true
                    gotScreenShareStreamCallback(stream)
                } catch (e: Exception) {
                    DyteLogger.error("DyteUserMedia::getDisplayMedia::failed", e)
                    selfController.emitEvent { it.onScreenShareStartFailed(e.message ?: "screen share failed") }
                }
            }
        }
        ScreenCaptureActivity.selfController = selfController
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context such
        // as the application.
        context.startActivity(
            Intent(context, ScreenCaptureActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override suspend fun getUserMedia(
        streamConstraints: MediaStreamConstraintsBuilder.() -> Unit
    ): MediaStream = MediaDevices.getUserMedia(streamConstraints)

    /** Told by the projection callback when the system ends the share. */
    internal val projectionCallback = object : MediaProjection.Callback() {
        override fun onStop() {
            // onStop cannot suspend, so the emit is launched on the scope.
            scope.launch { DyteUserMedia.observer.emit("screenShareStopped") }
        }
    }
}
