/*
 * Defines media capture: camera and microphone streams from getUserMedia, screen capture handed
 * back through a callback, and cleanupDisplay to release it. The companion forwards every call to
 * userMedia, so callers can use the interface name directly.
 */
package io.evbenor.core.media

import io.evbenor.core.controllers.SelfController
import io.evbenor.webrtc.CameraPermissionException
import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.MediaStreamConstraintsBuilder
import io.evbenor.webrtc.RecordAudioPermissionException
import kotlinx.coroutines.flow.MutableSharedFlow

interface DyteUserMedia {
    fun cleanupDisplay()

    fun getDisplayMedia(
        gotScreenShareStreamCallback: (MediaStream) -> Unit,
        selfController: SelfController
    )

    /**
     * Throws when camera or audio permission is missing; the empty default lambda leaves the
     * builder's constraints unchanged.
     */
    @Throws(CameraPermissionException::class, RecordAudioPermissionException::class)
    suspend fun getUserMedia(
        streamConstraints: MediaStreamConstraintsBuilder.() -> Unit = {}
    ): MediaStream

    companion object : DyteUserMedia by userMedia {
        /**
         * Shared screen-share flag held on the companion, so one value is seen process-wide.
         */
        var ssVideoTrackAvailable: Boolean = false
        /**
         * Has no replay or buffer, so strings emitted while nobody collects are dropped.
         */
        val observer: MutableSharedFlow<String> = MutableSharedFlow()
    }
}
