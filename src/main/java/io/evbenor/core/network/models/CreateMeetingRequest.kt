/*
 * Carries a meeting title and a preferred region, each with a default value.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

/**
 * The property names become the JSON keys unchanged, so the region key is preferred_region.
 */
@Serializable
data class CreateMeetingRequest(
  val title: String = "no title provided - from android core",
  val preferred_region: String = "ap-south-1"
)
