/*
 * Callback that reports a new request to present, passing the participant fixed at construction to
 * each stage listener it is applied to.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class StageRoomNodeControllerSetupEvents13OnMessageEvent2(
    private val joinedParticipant: DyteJoinedMeetingParticipant,
) : Function1<DyteStageEventListener, Unit> {

    override fun invoke(listener: DyteStageEventListener) {
        listener.onPresentRequestAdded(joinedParticipant)
    }
}
