/*
 * Stores the network chat settings as a single cached row.
 */
package com.syvavia.ekosdk.internal

import com.syvavia.ekosdk.EkoObject

/**
 * Cached row of the `chat_settings` table.
 */
class ChatSettingsEntity : EkoObject() {

    /**
     * Every instance defaults to the same fixed id, so unless it is changed all instances share
     * one row id.
     */
    var settingId: String = "CHAT_SETTINGS_ID"
    var enabled: Boolean = false
    var isAllowMentionedChannelEnabled: Boolean = false
    var messagePreviewSetting: String? = null

    override fun getId(): String = settingId
}
