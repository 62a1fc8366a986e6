/*
 * As a data class, two configs with equal fields compare equal. ONLINE_THRESHOLD is a fixed 60
 * shared by every config and is not one of the network settings.
 */
package com.elvivik.socialcloud.sdk.core.presence

/**
 * The network's presence settings: whether the user shares presence, and how often (in seconds)
 * heartbeats are sent and presences synced.
 */
data class PresenceConfig(
    val isEnabled: Boolean,
    val heartbeatInterval: Long,
    val presenceSyncInterval: Long
) {
    companion object {
        /**
         * A user counts as online for this many seconds after the last heartbeat.
         */
        const val ONLINE_THRESHOLD = 60
    }
}
