/*
 * Predicate that keeps every participant whose stageStatus is anything other than ON_STAGE, so
 * on-stage participants are the only ones excluded.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.models.DyteJoinedMeetingParticipant

object ViewerFilter: (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean {
        return (it.stageStatus != StageStatus.ON_STAGE)
    }
}
