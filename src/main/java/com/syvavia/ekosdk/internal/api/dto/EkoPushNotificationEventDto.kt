/*
 * Push notification settings: two flags and a list of notifiable events, each null when not set.
 */
package com.syvavia.ekosdk.internal.api.dto

data class EkoPushNotificationEventDto(
        val isPushNotifiable: Boolean? = null,
        val isUserEnabled: Boolean? = null,
        val notifiableEvents: List<EkoNotifiableEventDto>? = null
)
