/*
 * Holds one ICE candidate as a mutable record that kotlinx.serialization can decode from JSON and
 * encode back.
 */
package io.evbenor.media

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Decoding fails if priority, ip, port, type or transport is missing, because only they have no
 * default. The keys network-id and network-cost are also accepted when decoding networkId and
 * networkCost, but encoding writes the property names.
 */
@Serializable
data class IceCandidate(
    @JsonNames("component")
    var component: Int = 1,
    @JsonNames("foundation")
    var foundation: String? = null,
    @JsonNames("priority")
    var priority: Int,
    @JsonNames("ip")
    var ip: String,
    @JsonNames("protocol")
    var protocol: Protocol? = null,
    @JsonNames("port")
    var port: Int,
    @JsonNames("type")
    var type: IceCandidateType,
    @JsonNames("tcpType")
    var tcpType: TcpType? = null,
    @JsonNames("transport")
    var transport: String,
    @JsonNames("raddr")
    var raddr: String? = null,
    @JsonNames("rport")
    var rport: Int? = null,
    @JsonNames("generation")
    var generation: Int? = null,
    @JsonNames("network-id")
    var networkId: Int? = null,
    @JsonNames("network-cost")
    var networkCost: Int? = null
)
