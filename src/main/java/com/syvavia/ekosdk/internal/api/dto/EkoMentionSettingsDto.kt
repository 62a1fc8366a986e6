package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Mention part of the network chat settings.
 */
internal data class EkoMentionSettingsDto(
    @SerializedName("isAllowMentionedChannelEnabled")
    val isAllowMentionedChannelEnabled: Boolean = false
)
