/*
 * Pairs the user and network presence settings; neither field is nullable or has a default.
 */
package com.syvavia.ekosdk.internal.api.dto

internal data class PresenceSettingDto(
    val user: PresenceUserSettingDto,
    val network: PresenceNetworkSettingDto
)
