/*
 * Holds poll permissions decoded from snake_case JSON keys; each flag is null when its key is
 * missing.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPresetPollsPermissions(
	@SerialName("can_create") val canCreate: Boolean? = null,
	@SerialName("can_vote") val canVote: Boolean? = null,
	@SerialName("can_view") val canView: Boolean? = null
)
