/*
 * Callback that tells a stage listener a participant started presenting, using the participant
 * captured at construction.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class StageRoomNodeControllerSetupEvents3OnMessageEvent2(
    private val addedPeer: DyteJoinedMeetingParticipant,
) : Function1<DyteStageEventListener, Unit> {

    /**
     * Calls the same hook as the accepted-peer callback in this package.
     */
    override fun invoke(listener: DyteStageEventListener) {
        listener.onParticipantStartedPresenting(
            addedPeer,
        )
    }
}
