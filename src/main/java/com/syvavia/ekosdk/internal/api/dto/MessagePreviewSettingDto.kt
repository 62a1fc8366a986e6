/*
 * Flags for message previews; by default previews are off and deleted messages are included.
 */
package com.syvavia.ekosdk.internal.api.dto

internal data class MessagePreviewSettingDto(
    val enabled: Boolean = false,
    val isIncludeDeleted: Boolean = true
) : EkoObjectDto()
