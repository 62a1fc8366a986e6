/*
 * Callback that tells a stage listener the participant captured at construction stopped
 * presenting.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class StageRoomNodeControllerSetupEvents4OnMessageEvent2(
    private val leftPeer: DyteJoinedMeetingParticipant,
) : Function1<DyteStageEventListener, Unit> {

    override fun invoke(listener: DyteStageEventListener) {
        listener.onParticipantStoppedPresenting(leftPeer)
    }
}
