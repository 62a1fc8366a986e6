/*
 * Shows one participant's camera or screen-share video in a WebRTC surface renderer. setup stores
 * the participant and the source choice, then initialises the renderer on the shared EGL context.
 * renderVideo attaches the renderer as a sink of the chosen track, and stopVideoRender detaches
 * it. Every layout change runs stop and then render, so the view follows track changes on resize.
 * release detaches the renderer and frees it.
 */
package io.evbenor.core

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import io.evbenor.core.controllers.IControllerContainer
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.observability.DyteLogger
import io.evbenor.webrtc.VideoStreamTrack
import io.evbenor.webrtc.WebRtc
import io.webrtc.EglBase
import io.webrtc.RendererCommon
import io.webrtc.SurfaceViewRenderer
import io.webrtc.VideoSink

class VideoView : LinearLayout {

    private var participant: DyteJoinedMeetingParticipant? = null
    private var controllerContainer: IControllerContainer? = null
    private var isScreenShare: Boolean = false
    /**
     * The track the renderer is currently attached to, kept so the sink can still be removed after
     * the participant's track changes.
     */
    private var renderedTrack: VideoStreamTrack? = null
    var videoRenderer: SurfaceViewRenderer? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.view_video, this)
        videoRenderer = findViewById<SurfaceViewRenderer>(R.id.video_renderer)
        // Each layout change detaches and reattaches, so renderVideo picks up whichever track
        // getVideoTrack returns at that moment.
        addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            stopVideoRender()
            renderVideo()
        }
    }

    /**
     * Until this runs, participant is null and getVideoTrack returns null, so rendering only hides
     * the renderer.
     */
    internal fun setup(
        controllerContainer: IControllerContainer,
        dyteParticipant: DyteJoinedMeetingParticipant,
        isScreenShare: Boolean
    ) {
        this.participant = dyteParticipant
        this.controllerContainer = controllerContainer
        this.isScreenShare = isScreenShare
        activate()
    }

    private fun activate() {
        videoRenderer?.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        try {
            // Initialisation errors are logged and not rethrown.
            videoRenderer?.init(WebRtc.rootEglBase.eglBaseContext as EglBase.Context, null)
        } catch (e: Exception) {
            DyteLogger.error("VideoView::activate::error", e)
        }
    }

    fun renderVideo() {
        try {
            val videoTrack = getVideoTrack()
            if (videoTrack != null) {
                videoRenderer?.visibility = View.VISIBLE
                // Detaching the previous track first keeps the renderer from receiving frames from
                // two tracks after a switch.
                if (renderedTrack != videoTrack) renderedTrack?.removeSinkCatching(videoRenderer!!)
                videoTrack.addSinkCatching(videoRenderer!!)
                renderedTrack = videoTrack
            } else {
                videoRenderer?.visibility = View.GONE
            }
        } catch (e: Exception) {
            DyteLogger.error("VideoView::renderVideo::error", e)
        }
    }

    fun stopVideoRender() {
        try {
            // Detaching both the remembered track and the current one covers the case where the
            // participant's track changed since the last render.
            renderedTrack?.removeSinkCatching(videoRenderer!!)
            renderedTrack = null
            val videoTrack = getVideoTrack()
            if (videoTrack != null) {
                videoRenderer?.visibility = View.VISIBLE
                videoTrack.removeSinkCatching(videoRenderer!!)
            } else {
                videoRenderer?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun release() {
        renderedTrack?.removeSinkCatching(videoRenderer!!)
        getVideoTrack()?.removeSinkCatching(videoRenderer!!)
        videoRenderer!!.release()
    }

    private fun getVideoTrack(): VideoStreamTrack? {
        // Screen share wins when it is requested and present. Otherwise the camera track is used
        // only while videoEnabled is true, and null hides the renderer.
        return if (isScreenShare && participant?.screenShareTrack != null) {
            participant?.screenShareTrack!!
        } else if (participant?.videoEnabled == true && participant?.videoTrack != null) {
            participant?.videoTrack
        } else {
            null
        }
    }

    /**
     * Exceptions from adding or removing a sink are swallowed, so one failing track does not abort
     * the caller.
     */
    private fun VideoStreamTrack.addSinkCatching(sink: VideoSink) {
        runCatching {
            this.addSink(sink)
        }
    }

    private fun VideoStreamTrack.removeSinkCatching(sink : VideoSink) {
        runCatching {
            this.removeSink(sink)
        }
    }
}
