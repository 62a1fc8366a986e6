/*
 * Groups one region id with its list of IceServerInfo entries.
 */
package io.evbenor.callstats.models

import io.evbenor.callstats.IceServerInfo

data class RegionalIceInformation(
    val regionId: String,
    val iceServers: List<IceServerInfo>,
)
