/*
 * Module push settings: one flag and a list of notifiable modules, both nullable.
 */
package com.syvavia.ekosdk.internal.api.dto

data class EkoPushNotificationModuleDto(
        val isPushNotifiable: Boolean? = null,
        val notifiableEvents: List<EkoNotifiableModuleDto>? = null
)
