/*
 * Notifies one stage listener through onPresentRequestAdded, passing along the joined participant
 * supplied when this callback was built.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

private class SetupEventsPresentRequestAdded(private val joinedPeer: DyteJoinedMeetingParticipant) :
    (DyteStageEventListener) -> Unit {
    override fun invoke(listener: DyteStageEventListener) {
        listener.onPresentRequestAdded(joinedPeer)
    }
}
