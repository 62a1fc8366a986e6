/*
 * Creates and caches the VideoView for each participant's camera, the local self preview and each
 * screen share, keyed by participant id in two maps. While caching is on, a repeat request for a
 * camera or screen-share view returns the stored view, but getSelfPreview builds a new view on
 * every call and releases the one it replaces. Released views are freed on the main thread by a
 * coroutine launched per view. Switching the cache on or off clears and releases every stored
 * view, so views handed out earlier must not be reused after a switch.
 */
package io.evbenor.core.platform

import android.content.Context
import io.evbenor.core.VideoView
import io.evbenor.core.feat.DyteMeetingParticipant
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.observability.DyteLogger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DyteAndroidVideoUtils(private val utilsProvider: IDytePlatformUtilsProvider) :
    IDyteVideoUtils {
    private var useCache = true

    /**
     * The self preview is stored here too, under "self" plus the self id, which keeps it apart
     * from plain participant-id keys.
     */
    private val videoViews = HashMap<String, VideoView>()
    private val screenShareViews = HashMap<String, VideoView>()

    override fun getVideoView(participant: DyteJoinedMeetingParticipant): VideoView {
        // With the cache off, each call builds a fresh view and stores nothing, so destroyView and
        // destroyAll cannot reach that view later.
        if (useCache && videoViews.containsKey(participant.id)) {
            return videoViews.getValue(participant.id)
        } else {
            val oldView = videoViews[participant.id]
            val context = utilsProvider.controllerContainer.platformUtilsProvider.platformUtils.getActivity() as Context
            val v = VideoView(context)
            v.setup(utilsProvider.controllerContainer, participant, false)
            if (useCache) {
                videoViews[participant.id] = v
                if (oldView != null) {
                    destroyVideoView(oldView)
                }
            }
            return v
        }
    }

    override fun getSelfPreview(): VideoView {
        val self = utilsProvider.controllerContainer.selfController.self

        val context = utilsProvider.controllerContainer.platformUtilsProvider.platformUtils.getActivity() as Context
        val v = VideoView(context)
        v.setup(utilsProvider.controllerContainer, self, false)

        if (useCache) {
            // The previous self preview is released before being replaced, so at most one cached
            // self preview stays alive.
            val selfView = videoViews["self${self.id}"]
            if (selfView != null) {
                destroyVideoView(selfView)
            }
            videoViews["self${self.id}"] = v
        }

        return v
    }

    override fun getScreenShareView(participant: DyteJoinedMeetingParticipant): VideoView {
        if (useCache && screenShareViews.containsKey(participant.id)) {
            return screenShareViews.getValue(participant.id)
        } else {
            val oldView = screenShareViews[participant.id]
            val context = utilsProvider.controllerContainer.platformUtilsProvider.platformUtils.getActivity() as Context
            val v = VideoView(context)
            v.setup(utilsProvider.controllerContainer, participant, true)
            if (useCache) {
                screenShareViews[participant.id] = v
                if (oldView != null) {
                    destroyVideoView(oldView)
                }
            }
            return v
        }
    }

    /**
     * Only the plain-id entry is touched, so a cached self preview stored under the "self" key
     * survives this call.
     */
    override fun destroyView(participant: DyteMeetingParticipant) {
        val videoView = videoViews[participant.id]
        if (videoView != null) {
            destroyVideoView(videoView)
        }
        videoViews.remove(participant.id)
    }

    override fun destroyScreenShare(participant: DyteMeetingParticipant) {
        val screenShareView = screenShareViews[participant.id]
        if (screenShareView != null) {
            destroyVideoView(screenShareView)
        }
        screenShareViews.remove(participant.id)
    }

    private fun destroyVideoView(videoView: VideoView) {
        try {
            // The catch covers only launching the coroutine; release itself runs later on the main
            // thread.
            MainScope().launch { videoView.release() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun destroyAll() {
        DyteLogger.info("video_utils::destroyAll")
        // Each view is released before its map is cleared, and this reaches the self preview
        // because it lives in videoViews.
        videoViews.values.forEach { destroyVideoView(it) }
        videoViews.clear()
        screenShareViews.values.forEach { destroyVideoView(it) }
        screenShareViews.clear()
    }

    override fun disableCache() {
        DyteLogger.info("video_utils::disableCache")
        useCache = false
        // Clearing on both switches keeps views cached under one mode from outliving it.
        destroyAll()
    }

    override fun enableCache() {
        DyteLogger.info("video_utils::enableCache")
        useCache = true
        destroyAll()
    }
}
