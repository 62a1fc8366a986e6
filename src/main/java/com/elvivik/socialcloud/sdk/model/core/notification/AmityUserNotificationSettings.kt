package com.elvivik.socialcloud.sdk.model.core.notification

/**
 * Get user notification settings that contains state of notification and modules of notification settings.
 */
data class AmityUserNotificationSettings internal constructor(
    private val isEnabled: Boolean,
    private val modules: List<AmityUserNotificationModule>
) {
    /** Get the activeness of the user notification settings. */
    fun isEnabled(): Boolean = isEnabled

    /** Get the list of modules of the user notification settings object. */
    fun getModules(): List<AmityUserNotificationModule> = modules
}
