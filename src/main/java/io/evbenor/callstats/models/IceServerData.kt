/*
 * Describes one ICE server as a required url with optional credentials; the null defaults let
 * serialized input omit them.
 */
package io.evbenor.callstats.models

import kotlinx.serialization.Serializable

@Serializable
data class IceServerData(
    val url: String,
    val username: String? = null,
    val credential: String? = null,
    val credentialType: String? = null
)
