/*
 * Predicate that accepts a joined participant only when its screen-share track field is not null.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant

private object HasScreenshareTrack : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean {
        return it._screenShareTrack != null
    }
}
