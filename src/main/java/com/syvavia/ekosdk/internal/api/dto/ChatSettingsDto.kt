package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * ChatSettingsDto : DTO class for holding chatSettings properties
 */
internal data class ChatSettingsDto (

        @SerializedName("enable")
        val enabled: Boolean = false,

        @SerializedName("mentions")
        val mention: EkoMentionSettingsDto? = null,

        @SerializedName("message_preview")
        val messagePreview: MessagePreviewSettingDto? = null

) : EkoObjectDto()
