/*
 * Callback that reports to a stage listener that a participant was removed from the stage, using
 * the participant captured at construction.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class StageRoomNodeControllerSetupEvents6OnMessageEvent2(
    private val removedPeer: DyteJoinedMeetingParticipant,
) : Function1<DyteStageEventListener, Unit> {

    override fun invoke(listener: DyteStageEventListener) {
        listener.onParticipantRemovedFromStage(
            removedPeer,
        )
    }
}
