/*
 * Converts a chat settings DTO into a new ChatSettingsEntity through the companion's MAPPER. The
 * enabled flag is always copied, while mention and message preview settings are copied only when
 * the DTO carries them.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.elvivik.socialcloud.sdk.model.chat.settings.AmityMessagePreviewSetting
import com.syvavia.ekosdk.internal.ChatSettingsEntity
import com.syvavia.ekosdk.internal.api.dto.ChatSettingsDto

internal interface EkoChatSettingsMapper : EkoObjectMapper<ChatSettingsDto, ChatSettingsEntity> {
    companion object {
        val MAPPER = object : EkoChatSettingsMapper {
            override fun map(dto: ChatSettingsDto): ChatSettingsEntity {
                val entity = ChatSettingsEntity()
                entity.enabled = dto.enabled
                // A null mention block leaves the entity's default for the mentioned-channel flag
                // untouched.
                if (dto.mention != null) {
                    entity.isAllowMentionedChannelEnabled = dto.mention.isAllowMentionedChannelEnabled
                }
                if (dto.messagePreview != null) {
                    // The enum constant's name is stored as a string, so readers must resolve it
                    // back by that exact name.
                    entity.messagePreviewSetting = AmityMessagePreviewSetting.fromMessagePreviewSettingDto(dto.messagePreview).name
                }
                return entity
            }
        }
    }
}
