/*
 * Captures the participant whose pending request was closed and passes that same participant to
 * onPresentRequestClosed on each listener it is applied to.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

class PresentRequestClosedNotifier(private val pendingRequestParticipant: DyteJoinedMeetingParticipant): (DyteStageEventListener) -> Unit {
    override fun invoke(it: DyteStageEventListener) {
        it.onPresentRequestClosed(pendingRequestParticipant)
    }
}
