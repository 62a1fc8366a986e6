/*
 * Callback that tells a stage listener a participant's request to present was rejected, using the
 * participant fixed at construction.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class StageRoomNodeControllerSetupEvents5OnMessageEvent2(
    private val rejectedPeer: DyteJoinedMeetingParticipant,
) : Function1<DyteStageEventListener, Unit> {

    override fun invoke(listener: DyteStageEventListener) {
        listener.onPresentRequestRejected(rejectedPeer)
    }
}
