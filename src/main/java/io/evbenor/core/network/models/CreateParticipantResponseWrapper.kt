/*
 * Decodes a success flag plus the created participant; both keys are required.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class CreateParticipantResponseWrapper(
    val success: Boolean,
    val data: CreateParticipantResponse,
)
