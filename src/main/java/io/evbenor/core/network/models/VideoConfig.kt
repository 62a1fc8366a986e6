/*
 * Pairs a quality string with a frame rate read from the key frame_rate.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both keys are required because neither has a default.
 */
@Serializable
data class VideoConfig(
  val quality: String,
  @SerialName("frame_rate")
  val frameRate: Int
)
