/*
 * Serializable pair of location strings, nested as the data field of PresignedUrlResponse.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class PresignedUrlData(val putLocation: String, val getLocation: String)
