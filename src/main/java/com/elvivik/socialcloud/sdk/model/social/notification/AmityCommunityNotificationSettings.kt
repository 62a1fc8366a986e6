/*
 * Pairs an overall enabled flag with a list of per-event notification settings, and reads both
 * back through plain getters.
 */
package com.elvivik.socialcloud.sdk.model.social.notification

data class AmityCommunityNotificationSettings(
        private val isEnabled: Boolean,
        private val events: List<AmityCommunityNotificationEvent>
) {
    fun isEnabled() = this.isEnabled

    fun getNotificationEvents() = this.events
}
