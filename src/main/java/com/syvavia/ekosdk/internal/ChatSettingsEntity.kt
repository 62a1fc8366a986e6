package com.syvavia.ekosdk.internal

import com.syvavia.ekosdk.EkoObject

/**
 * The network's chat settings, stored as a single row (table "chat_settings").
 */
class ChatSettingsEntity : EkoObject() {

    var settingId: String = "chat_settings"
    var enabled: Boolean = false
    var isAllowMentionedChannelEnabled: Boolean? = null
    var messagePreviewSetting: String = ""

    override fun getId(): String {
        return settingId
    }
}
