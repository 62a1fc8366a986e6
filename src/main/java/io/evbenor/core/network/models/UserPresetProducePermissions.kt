/*
 * Groups produce permissions: nested video and screenshare objects plus an audio flag, each null
 * when its key is missing.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class UserPresetProducePermissions(
	val video: UserPresetVideoPermissions? = null,
	val audio: Boolean? = null,
	val screenshare: UserPresetScreenSharePermissions? = null
)
