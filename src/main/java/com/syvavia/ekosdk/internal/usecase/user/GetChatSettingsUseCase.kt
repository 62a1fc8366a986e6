/*
 * Observes the chat settings row in UserDatabase and maps each emission to an AmityChatSettings
 * built from the entity's flags and its message preview setting.
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.settings.network.chat.MessagePreviewSettingModelMapper
import com.elvivik.socialcloud.sdk.model.chat.settings.AmityChatSettings
import com.syvavia.ekosdk.internal.data.UserDatabase

import io.reactivex.rxjava3.core.Flowable

class GetChatSettingsUseCase {

    fun execute(): Flowable<AmityChatSettings> {
        return UserDatabase.get()
                .chatSettingsDao()
                .getChatSettings("CHAT_SETTINGS_ID")
                .map { entity ->
                    AmityChatSettings(entity.enabled,
                            entity.isAllowMentionedChannelEnabled,
                            MessagePreviewSettingModelMapper().map(entity))
                }
    }

}
