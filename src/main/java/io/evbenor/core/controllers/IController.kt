/*
 * Describes the meeting-level facade. Feature objects such as chat, polls, recording, live stream
 * and plugins are exposed as read-only properties. Lifecycle operations cover init, joinRoom,
 * leaveRoom and release, and all of them suspend.
 */
package io.evbenor.core.controllers

import io.evbenor.core.feat.DyteChat
import io.evbenor.core.feat.DyteLiveStream
import io.evbenor.core.feat.DyteMeta
import io.evbenor.core.feat.DytePlugins
import io.evbenor.core.feat.DytePoll
import io.evbenor.core.feat.DyteRecording
import io.evbenor.core.models.DyteMeetingInfo
import io.evbenor.core.models.DyteMeetingInfoV2
import io.evbenor.core.models.DyteSelfParticipant

interface IController {
    val self: DyteSelfParticipant
    val meta: DyteMeta
    val polls: DytePoll
    val chat: DyteChat
    val recording: DyteRecording
    val liveStream: DyteLiveStream
    val plugins: DytePlugins

    /**
     * Both init overloads take optional completion and failure callbacks that default to null, so
     * callers can leave them out.
     */
    suspend fun init(
        dyteMeetingInfo: DyteMeetingInfo,
        onInitCompleted: (() -> Unit)? = null,
        onInitFailed: (() -> Unit)? = null
    )

    suspend fun init(
        dyteMeetingInfoV2: DyteMeetingInfoV2,
        onInitCompleted: (() -> Unit)? = null,
        onInitFailed: (() -> Unit)? = null
    )

    suspend fun joinRoom()
    /**
     * Callback variant of joinRoom; the plain overload above gives the caller no success or
     * failure hook.
     */
    suspend fun joinRoom(onRoomJoined: () -> Unit, onRoomJoinFailed: () -> Unit)
    suspend fun leaveRoom()
    suspend fun release()
}
