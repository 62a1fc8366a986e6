/*
 * Holds a single flag telling whether a channel's notifications are turned on.
 */
package com.elvivik.socialcloud.sdk.model.chat.notification

data class AmityChannelNotificationSettings(
    private val isEnabled: Boolean
) {
    fun isEnabled(): Boolean {
        return isEnabled
    }
}
