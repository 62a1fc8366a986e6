/*
 * Models a participant already in the meeting, adding host moderation actions and video accessors
 * to the base participant. Each moderation call launches a coroutine on serialScope that checks
 * the matching flag in selfPermissions.host and, only if it is set, passes this participant's id
 * to hostController. Pin state and video views are read from participantController.
 */
package io.evbenor.core.models

import io.evbenor.core.VideoView
import io.evbenor.core.controllers.ParticipantController
import io.evbenor.core.feat.DyteMeetingParticipant
import io.evbenor.core.feat.ParticipantFlags
import io.evbenor.core.host.IHostController
import io.evbenor.core.network.info.SelfPermissions
import io.evbenor.webrtc.VideoStreamTrack
import kotlinx.coroutines.launch

open class DyteJoinedMeetingParticipant(
    override val id: String,
    override val userId: String,
    override var name: String,
    override val picture: String?,
    override val isHost: Boolean,
    override val clientSpecificId: String?,
    override val flags: ParticipantFlags,
    override val presetName: String,
    participantController: ParticipantController,
    internal val hostController: IHostController,
    internal val selfPermissions: SelfPermissions
) : DyteMeetingParticipant(
    id = id,
    userId = userId,
    name = name,
    picture = picture,
    isHost = isHost,
    clientSpecificId = clientSpecificId,
    flags = flags,
    presetName = presetName,
    participantController = participantController
) {
    /**
     * Code inside the module writes this field, while outside callers can only read it through
     * videoTrack; null means no camera track is set, and the screen-share pair below follows the
     * same pattern.
     */
    internal var _videoTrack: VideoStreamTrack? = null
    val videoTrack: VideoStreamTrack?
        get() = _videoTrack

    internal var _screenShareTrack: VideoStreamTrack? = null
    val screenShareTrack: VideoStreamTrack?
        get() = _screenShareTrack


    @Throws(Exception::class)
    open fun disableAudio() {
        serialScope.launch {
            // The method returns before this check runs, so a caller without the permission gets
            // no error and nothing happens.
            if (!selfPermissions.host.canMuteAudio) return@launch
            hostController.muteAudio(id)
        }
    }

    @Throws(Exception::class)
    open fun disableVideo() {
        serialScope.launch {
            if (!selfPermissions.host.canMuteVideo) return@launch
            hostController.muteVideo(id)
        }
    }

    @Throws(Exception::class)
    open fun pin() {
        serialScope.launch {
            if (!selfPermissions.host.canPinParticipant) return@launch
            hostController.pinPeer(id)
        }
    }

    @Throws(Exception::class)
    open fun unpin() {
        serialScope.launch {
            if (!selfPermissions.host.canPinParticipant) return@launch
            // unpinPeer takes no id, so the request does not name this participant and can be sent
            // from any participant object.
            hostController.unpinPeer()
        }
    }

    /**
     * This is true only when the pinned participant's id matches this one; with nobody pinned the
     * left side is null and never equals the non-null id.
     */
    val isPinned: Boolean
        get() = participantController.pinnedParticipant?.id == id

    @Throws(Exception::class)
    open fun kick() {
        serialScope.launch {
            if (!selfPermissions.host.canKickParticipant) return@launch
            hostController.kickPeer(id)
        }
    }

    /**
     * Each read asks participantController again, and the property is open so subclasses can
     * return another view.
     */
    open val videoView: VideoView
        get() = participantController.getVideoView(this)

    val screenShareVideoView: VideoView
        get() = participantController.getScreenShareView(this)

}
