/*
 * Defines the closed set of meeting events, covering room init, join and leave, livestream status,
 * and device, plugin, tab and screen-share changes. Objects carry no data, while classes carry the
 * payload each event needs, such as the exception from a failed init or join. Because the class is
 * sealed, a `when` over it can cover every case without an else branch.
 */
package io.evbenor.core.controllers

import io.evbenor.core.feat.DytePlugin
import io.evbenor.core.models.ActiveTabType
import io.evbenor.core.models.DyteJoinedMeetingParticipant

sealed class DyteEventType {
    object OnMetaUpdate : DyteEventType()

    object OnAudioDevicesChanged : DyteEventType()

    class OnPluginsUpdates(
        val activePlugins: List<DytePlugin>,
    ) : DyteEventType()

    class OnActiveTabUpdate(val id: String, val tabType: ActiveTabType) : DyteEventType()

    object OnLiveStreamEnded : DyteEventType()

    object OnLiveStreamEnding : DyteEventType()

    object OnLiveStreamErrored : DyteEventType()

    object OnLiveStreamStarted : DyteEventType()

    object OnLiveStreamStarting : DyteEventType()

    class OnViewerCountUpdated(
        val count: Int,
    ) : DyteEventType()

    object OnMeetingRoomInitCompleted : DyteEventType()

    class OnMeetingRoomInitFailed(
        val exception: Exception,
    ) : DyteEventType()

    object OnMeetingRoomInitStarted : DyteEventType()

    class OnMeetingRoomJoinFailed(
        val exception: Exception,
    ) : DyteEventType()

    object OnMeetingRoomJoinStarted : DyteEventType()

    class OnMeetingRoomJoined(val participant: DyteJoinedMeetingParticipant) : DyteEventType()

    object OnMeetingRoomLeave : DyteEventType()

    object OnMeetingRoomLeaveStarted : DyteEventType()

    class OnScreenShareUpdate(val screenShares: List<DyteJoinedMeetingParticipant>) : DyteEventType()

    /**
     * isReconnected defaults to false, so senders that omit it report a plain state change.
     */
    class OnMeetingStateChanged(val state: String, val isReconnected: Boolean = false) : DyteEventType()
}
