/*
 * Callback that tells a stage listener a participant started presenting, passing the participant
 * captured when the callback is built.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class StageRoomNodeControllerSetupEvents7OnMessageEvent2(
    private val acceptedPeer: DyteJoinedMeetingParticipant,
) : Function1<DyteStageEventListener, Unit> {

    override fun invoke(listener: DyteStageEventListener) {
        listener.onParticipantStartedPresenting(
            acceptedPeer,
        )
    }
}
