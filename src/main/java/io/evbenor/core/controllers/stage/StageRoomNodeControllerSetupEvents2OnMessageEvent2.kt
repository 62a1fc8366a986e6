/*
 * Callback that tells a stage listener a participant withdrew their request to present, with the
 * participant captured when the callback is built.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class StageRoomNodeControllerSetupEvents2OnMessageEvent2(
    private val withdrawnPeer: DyteJoinedMeetingParticipant,
) : Function1<DyteStageEventListener, Unit> {

    override fun invoke(listener: DyteStageEventListener) {
        listener.onPresentRequestWithdrawn(withdrawnPeer)
    }
}
