/*
 * Meeting room lifecycle callbacks for init, join and leave. Init and join have started, completed
 * and failed events, while leave has only started and completed. Extending
 * DyteConnectionEventListener adds the connection-state callbacks, and all of them default to
 * no-ops.
 */
package io.evbenor.core.listeners

import io.evbenor.core.models.ActiveTabType

interface DyteMeetingRoomEventsListener : DyteConnectionEventListener {
    fun onActiveTabUpdate(
        id: String,
        tabType: ActiveTabType,
    ) {}

    fun onMeetingInitCompleted() {}

    /**
     * The failure's Exception is passed through so implementers can inspect or report it.
     */
    fun onMeetingInitFailed(exception: Exception) {}

    fun onMeetingInitStarted() {}

    fun onMeetingRoomJoinCompleted() {}

    fun onMeetingRoomJoinFailed(exception: Exception) {}

    fun onMeetingRoomJoinStarted() {}

    fun onMeetingRoomLeaveCompleted() {}

    fun onMeetingRoomLeaveStarted() {}
}
