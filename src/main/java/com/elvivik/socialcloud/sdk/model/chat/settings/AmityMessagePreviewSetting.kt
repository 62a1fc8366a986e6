/*
 * Lists the three message-preview modes and maps plain strings and server DTOs onto them, falling
 * back to NO_MESSAGE_PREVIEW.
 */
package com.elvivik.socialcloud.sdk.model.chat.settings

import com.syvavia.ekosdk.internal.api.dto.MessagePreviewSettingDto

enum class AmityMessagePreviewSetting {
    NO_MESSAGE_PREVIEW,
    MESSAGE_PREVIEW_INCLUDE_DELETED,
    MESSAGE_PREVIEW_NOT_INCLUDE_DELETED;

    companion object {
        val DEFAULT = NO_MESSAGE_PREVIEW

        /**
         * Matches exact, case-sensitive constant names only, so an input such as lowercase
         * "no_message_preview" returns DEFAULT instead of throwing.
         */
        fun fromString(value: String): AmityMessagePreviewSetting {
            return when (value) {
                "NO_MESSAGE_PREVIEW" -> NO_MESSAGE_PREVIEW
                "MESSAGE_PREVIEW_INCLUDE_DELETED" -> MESSAGE_PREVIEW_INCLUDE_DELETED
                "MESSAGE_PREVIEW_NOT_INCLUDE_DELETED" -> MESSAGE_PREVIEW_NOT_INCLUDE_DELETED
                else -> DEFAULT
            }
        }

        /**
         * The include-deleted flag matters only when enabled is true; for example, enabled=false
         * with isIncludeDeleted=true maps to NO_MESSAGE_PREVIEW.
         */
        internal fun fromMessagePreviewSettingDto(setting: MessagePreviewSettingDto): AmityMessagePreviewSetting {
            return when {
                setting.enabled && setting.isIncludeDeleted -> MESSAGE_PREVIEW_INCLUDE_DELETED
                setting.enabled && !setting.isIncludeDeleted -> MESSAGE_PREVIEW_NOT_INCLUDE_DELETED
                !setting.enabled -> NO_MESSAGE_PREVIEW
                else -> DEFAULT
            }
        }
    }
}
