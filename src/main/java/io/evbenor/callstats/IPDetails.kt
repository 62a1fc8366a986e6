/*
 * Describes an IP address and its place; every field defaults to null, so input keys that are
 * missing decode as null.
 */
package io.evbenor.callstats

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The input key "loc" is turned into location through GeoLocationAsStringSerializer.
 */
@Serializable
data class IPDetails(
    val ip: String? = null,
    val city: String? = null,
    val region: String? = null,
    val country: String? = null,
    @Serializable(with = GeoLocationAsStringSerializer::class) @SerialName("loc") val location: GeoLocation? = null,
    val org: String? = null,
    val postal: String? = null,
    val timezone: String? = null,
)
