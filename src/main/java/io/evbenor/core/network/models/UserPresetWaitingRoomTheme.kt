/*
 * Carries two optional waiting-room flags decoded from snake_case JSON keys.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let either key be absent.
 */
@Serializable
data class UserPresetWaitingRoomTheme(
  @SerialName("is_enabled")
  var isEnabled: Boolean? = null,
  @SerialName("enable_preview")
  var enablePreview: Boolean? = null
)
