/*
 * Writes the given id string into a JSON object under construction as the "id" primitive.
 */
package io.evbenor.core.controllers.stage

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive

private class GrantAccessIdToAcceptJson(private val id: String) :
    (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("id", JsonPrimitive(id))
    }
}
