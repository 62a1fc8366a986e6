/*
 * Groups three notification-setting payloads, one per scope, each with a default level string
 * naming that scope plus push and event settings.
 */
package com.syvavia.ekosdk.internal.api.socket.request

sealed class NotificationSaveSettingsRequest {

    data class Community(
        val communityId: String,
        val isPushNotifiable: Boolean,
        val notifiableEvents: List<NotifiableEventsRequest>? = null,
        val level: String = "community",
    )

    /**
     * Unlike Community, every Channel field has a default, so Channel() alone builds a valid
     * value.
     */
    data class Channel(
        val channelId: String? = null,
        val isPushNotifiable: Boolean? = false,
        val level: String = "channel",
    )

    data class User(
        val isPushNotifiable: Boolean? = false,
        val notifiableEvents: List<NotifiableEventsRequest>? = null,
        val level: String = "user",
    )
}
