/*
 * Holds one serializable set of network measurements, and every field is nullable, so any reading
 * may be absent.
 */
package io.evbenor.callstats

import kotlinx.serialization.Serializable

/**
 * The location field is encoded by GeoLocationAsStringSerializer instead of the default
 * GeoLocation serializer.
 */
@Serializable
data class NetworkInformation(
    val ipDetails: IPDetails?,
    @Serializable(with = GeoLocationAsStringSerializer::class)
    val location: GeoLocation?,
    val turnConnectivity: Boolean?,
    val effectiveNetworkType: String?,
    val connectivity: IceConnectivity?,
    val throughput: Long?,
    val fractionLoss: Long?,
    val RTT: Long?,
    val jitter: Long?,
    val backendRTT: Long?
)
