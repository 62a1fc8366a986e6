package io.evbenor.core.socket.events.payloadmodel.inbound

import kotlinx.serialization.Serializable

/**
 * This data class represents the Rtcp object
 *
 * @property cname The cname of the Rtcp object
 * @property reducedSize The reducedSize of the Rtcp object
 * @property mux The mux of the Rtcp object
 */
@Serializable
data class Rtcp(
    val cname: String? = null,
    val reducedSize: Boolean? = null,
    val mux: Boolean? = null,
)
