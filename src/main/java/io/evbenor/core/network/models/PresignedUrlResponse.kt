/*
 * Serializable wrapper whose single data field holds a PresignedUrlData with both locations.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable internal data class PresignedUrlResponse(val data: PresignedUrlData)
