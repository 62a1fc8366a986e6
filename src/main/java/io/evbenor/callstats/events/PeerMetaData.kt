/*
 * Carries one peer's identity, room, device, permissions and SDK details as a serializable value;
 * only deviceInfo and meetingEnv can be reassigned after construction.
 */
package io.evbenor.callstats.events

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Both maps hold untyped values, so serializing needs a contextual serializer for Any in the
 * format's module.
 */
@Serializable
data class PeerMetaData(
    val metaData: Map<String, @Contextual Any?>,
    var deviceInfo: DeviceInfo,
    val displayName: String,
    var meetingEnv: String?,
    val peerId: String,
    val userId: String,
    val clientSpecificId: String?,
    val roomName: String,
    val roomUUID: String,
    val permissions: Map<String, @Contextual Any?>,
    val participantRole: String?,
    val roomViewType: String,
    val sdkName: String,
    val sdkVersion: String
)
