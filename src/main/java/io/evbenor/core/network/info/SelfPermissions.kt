/*
 * Holds the local participant's permissions as one object per area and answers capability checks
 * from them. The companion builders turn either a v1 preset wrapper or a v2 participant preset
 * into that set by handing each area to its own builder. Only the v2 path fills the chat channel
 * and chat message sections. Media checks also take the caller's stage status, so stage state can
 * grant publishing that the preset alone does not.
 */
package io.evbenor.core.network.info

import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.models.DyteMediaPermission
import io.evbenor.core.network.models.ParticipantPreset
import io.evbenor.core.network.models.UserPresetDataWrapper

data class SelfPermissions(
    val miscellaneous: MiscellaneousPermissions,
    val host: HostPermissions,
    val plugins: PluginPermissions,
    val polls: PollPermissions,
    val media: MediaPermissions,
    val chat: ChatPermissions,
    val privateChat: PrivateChatPermissions,
    val waitingRoom: WaitingRoomPermissions,
    val liveStream: LiveStreamPermissions,
    val chatChannel: ChatChannelPermissions? = null,
    val chatMessage: ChatMessagePermissions? = null,
) {
    /**
     * This is not a constructor parameter, so equals, hashCode, toString and copy leave it out. It
     * must be assigned before it is read, or the read throws UninitializedPropertyAccessException.
     */
    internal lateinit var mediaRoomType: DyteMediaRoomType

    /**
     * Builds a new mutable map keyed by section name, with each section's own map as the value.
     * privateChat, chatChannel and chatMessage are not included, and the live stream key is all
     * lowercase.
     */
    fun toMap(): Map<String, Any> {
        return hashMapOf(
            "miscellaneous" to miscellaneous.toMap(),
            "media" to media.toMap(),
            "plugins" to plugins.toMap(),
            "polls" to polls.toMap(),
            "chat" to chat.toMap(),
            "host" to host.toMap(),
            "waitingRoom" to waitingRoom.toMap(),
            "livestream" to liveStream.toMap(),
        )
    }

    /**
     * One condition is enough. A preset with video NOT_ALLOWED still returns true for ON_STAGE or
     * ACCEPTED_TO_JOIN_STAGE, while ALLOWED returns true for every status.
     */
    fun canPublishVideo(stageStatus: StageStatus): Boolean {
        return media.video.permission == DyteMediaPermission.ALLOWED ||
                stageStatus == StageStatus.ON_STAGE ||
                stageStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE
    }

    /**
     * Same rule as canPublishVideo, but it reads the audio permission field of media instead of
     * the video section.
     */
    fun canPublishAudio(stageStatus: StageStatus): Boolean {
        return media.audioPermission == DyteMediaPermission.ALLOWED ||
                stageStatus == StageStatus.ON_STAGE ||
                stageStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE
    }

    fun canCreatePoll(): Boolean {
        return polls.canCreate
    }

    fun canViewPoll(): Boolean {
        return polls.canView
    }

    fun canVoteOnPoll(): Boolean {
        return polls.canVote
    }

    fun closePlugins(): Boolean {
        return plugins.canClose
    }

    fun canStartPlugins(): Boolean {
        return plugins.canLaunch
    }

    fun canRecord(): Boolean {
        return host.canTriggerRecording
    }

    fun canSendChatText(): Boolean {
        return chat.canSendText
    }

    fun canSendChatFile(): Boolean {
        return chat.canSendFiles
    }

    /**
     * True when the host section grants at least one of muting audio, muting video, kicking or
     * pinning; pin rights alone make it true.
     */
    fun canDoParticipantHostControls(): Boolean {
        return host.canMuteAudio ||
                host.canMuteVideo ||
                host.canKickParticipant ||
                host.canPinParticipant
    }

    companion object {
        fun getParticipantPermissionsFromV1(userPresetData: UserPresetDataWrapper): SelfPermissions {
            // Fails before any section builder runs when the wrapper lacks data, preset or
            // permissions. Only the miscellaneous builder gets the permissions object; the rest
            // get the whole wrapper.
            val permissions = userPresetData.data?.preset?.permissions
                ?: throw IllegalArgumentException("not enough data to build participant permissions from v1")
            val miscellaneous = MiscellaneousPermissions.createFromV1(permissions)
            val host = HostPermissions.getHostPermissionsFromV1(userPresetData)
            val plugins = PluginPermissions.getPluginPermissionsFromV1(userPresetData)
            val polls = PollPermissions.getPollPermissionsFromV1(userPresetData)
            val media = MediaPermissions.getMediaPermissionsFromV1(userPresetData)
            val chat = ChatPermissions.getChatPermissionsFromV1(userPresetData)
            val privateChat = PrivateChatPermissions.getChatPermissionsFromV1(userPresetData)
            val waitingRoom = WaitingRoomPermissions.getPermissionsFromV1(userPresetData)
            val liveStream = LiveStreamPermissions.getLiveStreamPermissionsFromV1(userPresetData)
            // On this path chatChannel and chatMessage keep their null defaults.
            return SelfPermissions(
                miscellaneous = miscellaneous,
                host = host,
                plugins = plugins,
                polls = polls,
                media = media,
                chat = chat,
                privateChat = privateChat,
                waitingRoom = waitingRoom,
                liveStream = liveStream
            )
        }

        /**
         * There is no upfront check here, unlike the v1 path. Every section, including chat
         * channels and chat messages, is built from the same preset, so any failure comes from a
         * section builder.
         */
        fun getParticipantPermissionsFromV2(participantPreset: ParticipantPreset): SelfPermissions {
            val miscellaneous = MiscellaneousPermissions.createFromV2(participantPreset)
            val host = HostPermissions.getHostPermissionsFromV2(participantPreset)
            val plugins = PluginPermissions.getPluginPermissionsFromV2(participantPreset)
            val polls = PollPermissions.getPollPermissionsFromV2(participantPreset)
            val media = MediaPermissions.getMediaPermissionsFromV2(participantPreset)
            val chat = ChatPermissions.getChatPermissionsFromV2(participantPreset)
            val privateChat = PrivateChatPermissions.getChatPermissionsFromV2(participantPreset)
            val waitingRoom = WaitingRoomPermissions.getPermissionsFromV2(participantPreset)
            val liveStream = LiveStreamPermissions.getLiveStreamPermissionsFromV2(participantPreset)
            val chatChannels = ChatChannelPermissions.getChatChannelPermissionsFromV2(participantPreset)
            val chatMessage = ChatMessagePermissions.getChatMessagePermissionsFromV2(participantPreset)
            return SelfPermissions(
                miscellaneous = miscellaneous,
                host = host,
                plugins = plugins,
                polls = polls,
                media = media,
                chat = chat,
                privateChat = privateChat,
                waitingRoom = waitingRoom,
                liveStream = liveStream,
                chatChannel = chatChannels,
                chatMessage = chatMessage
            )
        }
    }
}
