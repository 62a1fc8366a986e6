/*
 * Holds presence heartbeat and sync intervals, both nullable and null by default.
 */
package com.syvavia.ekosdk.internal.api.dto

internal data class PresenceNetworkSettingDto(
    val heartbeatInterval: Long? = null,
    val presenceSyncInterval: Long? = null,
) : EkoObjectDto()
