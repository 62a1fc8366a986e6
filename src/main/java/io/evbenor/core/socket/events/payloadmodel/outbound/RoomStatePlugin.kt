/*
 * Serializable outbound payload describing one plugin's state in a room, including its stores and
 * ACL user changes.
 */
package io.evbenor.core.socket.events.payloadmodel.outbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only enabledBy has a default, so decoding fails when any other key is missing.
 */
@Serializable
data class RoomStatePlugin(
    val id: String,
    val staggered: Boolean,
    val enabledBy: String? = null,
    val stores: List<String>,
    @SerialName("ACLAccessRemovedUsers")
    val aclAccessRemovedUsers: List<String>,
    @SerialName("ACLAccessGrantedUsers")
    val aclAccessGrantedUsers: List<String>,
    @SerialName("ACLType") val aclType: String,
)
