/*
 * Kotlinx.serialization envelope pairing a success flag with a ParticipantDataWrapper payload;
 * decoding fails if either key is absent.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class UserDataWrapper(
    val success: Boolean,
    val data: ParticipantDataWrapper,
)
