/*
 * Serializable model of an IP details JSON response; each field falls back to an empty string when
 * its key is absent, and the loc key fills location.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IpDetailsResponsePayload(
    val city: String = "",
    val country: String = "",
    val region: String = "",
    @SerialName("loc") val location: String = "",
    val timezone: String = "",
    val ip: String = "",
    val postal: String = ""
)
