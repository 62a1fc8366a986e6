/*
 * Nullable network quality readings, any of which may be absent.
 */
package io.evbenor.callstats

import kotlinx.serialization.Serializable

/**
 * IceConnectivity must also be serializable for this to compile.
 */
@Serializable
data class NetworkQualityInformation(
    val connectivity: IceConnectivity?,
    val throughput: Long?,
    val fractionLoss: Long?,
    val RTT: Long?,
    val jitter: Long?,
    val backendRTT: Long?,
)
