/*
 * Declares the meeting client's surface: feature objects as read-only properties, lifecycle calls,
 * and an add and remove pair for each listener kind. The UI views in this code depend only on this
 * shape. They read state from properties such as stage, localUser and meta, and react to changes
 * through the listeners they register.
 */
package io.evbenor.core

import io.evbenor.core.feat.DyteChat
import io.evbenor.core.feat.DyteLiveStream
import io.evbenor.core.feat.DyteMeta
import io.evbenor.core.feat.DytePlugins
import io.evbenor.core.feat.DytePoll
import io.evbenor.core.feat.DyteRecording
import io.evbenor.core.feat.DyteStage
import io.evbenor.core.listeners.DyteChatChannelEventsListener
import io.evbenor.core.listeners.DyteChatEventsListener
import io.evbenor.core.listeners.DyteDataUpdateListener
import io.evbenor.core.listeners.DyteLiveStreamEventsListener
import io.evbenor.core.listeners.DyteMeetingRoomEventsListener
import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.listeners.DytePluginEventsListener
import io.evbenor.core.listeners.DytePollEventsListener
import io.evbenor.core.listeners.DyteRecordingEventsListener
import io.evbenor.core.listeners.DyteSelfEventsListener
import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.listeners.DyteWaitlistEventsListener
import io.evbenor.core.models.DyteMeetingInfo
import io.evbenor.core.models.DyteMeetingInfoV2
import io.evbenor.core.models.DyteRoomParticipants
import io.evbenor.core.models.DyteSelfParticipant

/**
 * The meeting client: set up a meeting with init, join and leave it, reach its participants,
 * chat, polls, plugins, recording, livestream and stage, and listen to its events.
 * DyteMeetingBuilder.build gives one.
 */
interface IDyteClient {
    /**
     * The views read localUser for video status, room join state and permissions, and read stage
     * for the stage status.
     */
    val localUser: DyteSelfParticipant

    val participants: DyteRoomParticipants

    val chat: DyteChat

    val recording: DyteRecording

    val polls: DytePoll

    val meta: DyteMeta

    val plugins: DytePlugins

    val liveStream: DyteLiveStream

    val stage: DyteStage

    /**
     * init, joinRoom and leaveRoom each come in a form without callbacks and a form that reports
     * success or failure through two lambdas.
     */
    fun init(dyteMeetingInfo: DyteMeetingInfo)

    fun init(dyteMeetingInfo: DyteMeetingInfo, onSuccess: () -> Unit, onFailed: () -> Unit)

    /**
     * The DyteMeetingInfoV2 overloads mirror the DyteMeetingInfo ones, with callbacks named for
     * init completion and failure.
     */
    fun init(dyteMeetingInfo: DyteMeetingInfoV2)

    fun init(dyteMeetingInfo: DyteMeetingInfoV2, onInitCompleted: () -> Unit, onInitFailed: () -> Unit)

    fun joinRoom()

    fun joinRoom(onSuccess: () -> Unit, onFailed: () -> Unit)

    fun leaveRoom()

    fun leaveRoom(onSuccess: () -> Unit, onFailed: () -> Unit)

    fun release()

    /**
     * The views here keep each listener in a field, so the same object reaches both the add and
     * the remove call.
     */
    fun addMeetingRoomEventsListener(roomEventListener: DyteMeetingRoomEventsListener)

    fun removeMeetingRoomEventsListener(roomEventListener: DyteMeetingRoomEventsListener)

    fun addSelfEventsListener(selfEventsListener: DyteSelfEventsListener)

    fun removeSelfEventsListener(selfEventsListener: DyteSelfEventsListener)

    fun addParticipantEventsListener(participantEventsListener: DyteParticipantEventsListener)

    fun removeParticipantEventsListener(participantEventsListener: DyteParticipantEventsListener)

    fun addPluginEventsListener(pluginEventsListener: DytePluginEventsListener)

    fun removePluginEventsListener(pluginEventsListener: DytePluginEventsListener)

    fun addLiveStreamEventsListener(liveStreamEventsListener: DyteLiveStreamEventsListener)

    fun removeLiveStreamEventsListener(liveStreamEventsListener: DyteLiveStreamEventsListener)

    fun addWaitlistEventsListener(waitlistEventsListener: DyteWaitlistEventsListener)

    fun removeWaitlistEventsListener(waitlistEventsListener: DyteWaitlistEventsListener)

    /**
     * Both the stage button and the grid register here, and both refresh in response to
     * onStageStatusUpdated.
     */
    fun addStageEventsListener(stageEventsListener: DyteStageEventListener)

    fun removeStageEventsListener(stageEventsListener: DyteStageEventListener)

    fun addChatEventsListener(chatEventsListener: DyteChatEventsListener)

    fun removeChatEventsListener(chatEventsListener: DyteChatEventsListener)

    fun addRecordingEventsListener(recordingEventsListener: DyteRecordingEventsListener)

    fun removeRecordingEventsListener(recordingEventsListener: DyteRecordingEventsListener)

    fun addPollEventsListener(pollEventsListener: DytePollEventsListener)

    fun removePollEventsListener(pollEventsListener: DytePollEventsListener)

    fun addDataUpdateListener(dataUpdateListener: DyteDataUpdateListener)

    fun removeDataUpdateListener(dataUpdateListener: DyteDataUpdateListener)

    fun addChatChannelEventsListener(chatChannelEventsListener: DyteChatChannelEventsListener)

    fun removeChatChannelEventsListener(chatChannelEventsListener: DyteChatChannelEventsListener)
}
