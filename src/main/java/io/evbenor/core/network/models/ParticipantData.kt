/*
 * Serializable participant record; name and picture may be missing and default to null, while the
 * other fields are required.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class ParticipantData(
    val id: String,
    val name: String? = null,
    @JsonNames("custom_participant_id", "clientSpecificId") val clientSpecificId: String,
    @JsonNames("organization_id", "organizationId") val organizationId: String,
    val picture: String? = null,
)
