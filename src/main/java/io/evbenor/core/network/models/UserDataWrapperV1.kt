/*
 * Kotlinx.serialization wrapper nesting one required ParticipantData under the key user, with no
 * success flag.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable data class UserDataWrapperV1(val user: ParticipantData)
