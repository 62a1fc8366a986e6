package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A participant the API added to a meeting, with the token it joins with.
 */
@Serializable
data class CreateParticipantResponse(
    val id: String,
    val token: String,
    val name: String? = null,
    val picture: String? = null,
    @SerialName("custom_participant_id")
    val customParticipantId: String? = null,
    @SerialName("preset_id")
    val presetId: String? = null,
)
