/*
 * Fills a JSON object under construction with the given participant's id under the "id" key; a
 * later put of "id" would replace it.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.models.DyteJoinedMeetingParticipant
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive

private class GrantAccessAllIdToAcceptJson(private val participant: DyteJoinedMeetingParticipant) :
    (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("id", JsonPrimitive(participant.id))
    }
}
