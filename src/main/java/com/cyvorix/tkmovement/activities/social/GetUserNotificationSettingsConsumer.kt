/*
 * Reads a user's notification settings: first the overall enabled flag, then each module's own
 * flag. For a SOCIAL module it also turns the roles filter into an AmityRoles value. All results
 * are held in locals only; nothing is returned or stored outside accept.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.model.core.notification.AmityRolesFilter
import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationModule
import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationSettings
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles

import io.reactivex.rxjava3.functions.Consumer

object GetUserNotificationSettingsConsumer: Consumer<AmityUserNotificationSettings> {
    override fun accept(notificationSettings: AmityUserNotificationSettings) {

        val isEnabled = notificationSettings.isEnabled()

        val modules = notificationSettings.getModules()
        // A null module list skips the loop entirely; an empty list runs it zero times.
        modules?.let {
            for (module in modules) {
                // Any module that is not SOCIAL, CHAT or VIDEO_STREAMING matches no branch and is
                // passed over.
                when (module) {
                    is AmityUserNotificationModule.SOCIAL -> {
                        var isSocialNotificationEnabled = module.isEnabled

                        val rolesFilter = module.rolesFilter

                        // An ONLY filter supplies its own roles; any other filter yields a freshly
                        // built AmityRoles().
                        var amityRoles: AmityRoles = when (rolesFilter) {
                            is AmityRolesFilter.ONLY ->
                                rolesFilter.roles

                            else ->
                                AmityRoles()
                        }
                    }
                    is AmityUserNotificationModule.CHAT -> {
                        var isChatNotificationEnabled = module.isEnabled
                    }
                    is AmityUserNotificationModule.VIDEO_STREAMING -> {
                        var isVideoNotificationEnabled = module.isEnabled
                    }
                }
            }
        }
    }
}
