/*
 * Serializable peer flags in which each flag defaults to false when its key is missing.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MeetingPeerFlags(
    @SerialName("hiddenParticipant")
    val hiddenParticipant: Boolean = false,
    @SerialName("recorder")
    val recorder: Boolean = false,
    @SerialName("webinarHiddenParticipant")
    val webinarHiddenParticipant: Boolean = false
)
