/*
 * Serializable model holding one action string, encoded and decoded through kotlinx.serialization.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PauseRecordingModelV2(val action: String)
