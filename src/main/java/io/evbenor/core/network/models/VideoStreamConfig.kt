/*
 * Holds one integer each for mobile and desktop video streams.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

/**
 * Both values are required when decoding.
 */
@Serializable
data class VideoStreamConfig(
  val mobile: Int,
  val desktop: Int
)
