/*
 * Turns the preview setting text of a chat settings entity into an AmityMessagePreviewSetting
 * through fromString.
 */
package com.elvivik.socialcloud.sdk.core.data.settings.network.chat

import com.elvivik.socialcloud.sdk.model.chat.settings.AmityMessagePreviewSetting
import com.syvavia.ekosdk.internal.ChatSettingsEntity

/**
 * The message preview setting stored with the chat settings; none stored means the default.
 */
class MessagePreviewSettingModelMapper {

    /**
     * A null stored text gives DEFAULT without calling fromString.
     */
    fun map(entity: ChatSettingsEntity): AmityMessagePreviewSetting =
        entity.messagePreviewSetting?.let { AmityMessagePreviewSetting.fromString(it) }
            ?: AmityMessagePreviewSetting.DEFAULT
}
