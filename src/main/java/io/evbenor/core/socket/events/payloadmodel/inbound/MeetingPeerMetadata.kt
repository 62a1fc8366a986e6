/*
 * Holds optional peer view and preset values decoded from inbound payloads with snake_case keys.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so a payload missing either key still decodes.
 */
@Serializable
data class MeetingPeerMetadata(
    @SerialName("view_type") val viewType: String? = null,
    @SerialName("preset_name") val presetName: String? = null,
)
