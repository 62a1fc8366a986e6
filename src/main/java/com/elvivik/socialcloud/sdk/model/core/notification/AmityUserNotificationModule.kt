package com.elvivik.socialcloud.sdk.model.core.notification

import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles

/**
 * The settings read back per module. rolesFilter can be set only from inside this class.
 */
sealed class AmityUserNotificationModule(val isEnabled: Boolean, rolesFilter: AmityRolesFilter) {

    var rolesFilter: AmityRolesFilter = rolesFilter
        private set

    /**
     * Describes one requested module change. The filter is split into includedRoles or
     * excludedRoles, and at most one of them is set.
     */
    class MODIFIER(
        internal val moduleName: AmityUserNotificationModuleName,
        internal val isEnabled: Boolean,
        rolesFilter: AmityRolesFilter? = null,
    ) {
        internal var includedRoles: AmityRoles? = null
            private set
        internal var excludedRoles: AmityRoles? = null
            private set

        /**
         * A null filter and All end up the same: includedRoles is an empty AmityRoles and
         * excludedRoles stays null. ONLY sets only includedRoles, NOT sets only excludedRoles. So
         * an empty included set has to be read as "all roles", not "no roles".
         */
        init {
            when (rolesFilter) {
                is AmityRolesFilter.ONLY -> includedRoles = rolesFilter.roles
                is AmityRolesFilter.NOT -> excludedRoles = rolesFilter.roles
                else -> includedRoles = AmityRoles()
            }

        }
    }

    /**
     * Chat module. Its companion builds MODIFIER values tagged with the CHAT name.
     */
    class CHAT(isEnabled: Boolean, rolesFilter: AmityRolesFilter) : AmityUserNotificationModule(isEnabled, rolesFilter) {

        /**
         * disable() passes no filter, so a disabled modifier still gets an empty includedRoles
         * from MODIFIER's init.
         */
        companion object {
            /**
             * Set module with enabled state.
             *
             * @param rolesFilter [AmityRolesFilter.All] mean all of the role in community
             *
             * eg. AmityUserNotificationModule.CHAT.enable()
             *     AmityUserNotificationModule.CHAT.enable(rolesFilter = AmityRolesFilter.All)
             *     AmityUserNotificationModule.CHAT.enable(rolesFilter = AmityRolesFilter.ONLY(AmityRoles(setOf("community-moderator"))))
             *     AmityUserNotificationModule.CHAT.enable(rolesFilter = AmityRolesFilter.NOT(AmityRoles(setOf("community-moderator"))))
             */
            fun enable(rolesFilter: AmityRolesFilter? = null) =
                MODIFIER(AmityUserNotificationModuleName.CHAT, true, rolesFilter)

            /**
             * Set module with disable state.
             *
             * eg. AmityUserNotificationModule.CHAT.disable()
             */
            fun disable() = MODIFIER(AmityUserNotificationModuleName.CHAT, false)
        }
    }

    /**
     * Social module. It follows the same enable/disable pattern as CHAT, tagged SOCIAL.
     */
    class SOCIAL(isEnabled: Boolean, rolesFilter: AmityRolesFilter) : AmityUserNotificationModule(isEnabled, rolesFilter) {
        companion object {
            /**
             * Set module with enabled state.
             *
             * @param rolesFilter [AmityRolesFilter.All] mean all of the role in community
             *
             * eg. AmityUserNotificationModule.SOCIAL.enable()
             *     AmityUserNotificationModule.SOCIAL.enable(rolesFilter = AmityRolesFilter.All)
             *     AmityUserNotificationModule.SOCIAL.enable(rolesFilter = AmityRolesFilter.ONLY(AmityRoles(setOf("community-moderator"))))
             *     AmityUserNotificationModule.SOCIAL.enable(rolesFilter = AmityRolesFilter.NOT(AmityRoles(setOf("community-moderator"))))
             */
            fun enable(rolesFilter: AmityRolesFilter? = null) =
                MODIFIER(AmityUserNotificationModuleName.SOCIAL, true, rolesFilter)

            /**
             * Set module with disable state.
             *
             * eg. AmityUserNotificationModule.SOCIAL.disable()
             */
            fun disable() = MODIFIER(AmityUserNotificationModuleName.SOCIAL, false)
        }
    }

    /**
     * Video streaming module. It follows the same pattern, tagged VIDEO_STREAMING.
     */
    class VIDEO_STREAMING(isEnabled: Boolean, rolesFilter: AmityRolesFilter) : AmityUserNotificationModule(isEnabled, rolesFilter) {
        companion object {
            /**
             * Set module with enabled state.
             *
             * @param rolesFilter [AmityRolesFilter.All] mean all of the role in community
             *
             * eg. AmityUserNotificationModule.VIDEO_STREAMING.enable()
             *     AmityUserNotificationModule.VIDEO_STREAMING.enable(rolesFilter = AmityRolesFilter.All)
             *     AmityUserNotificationModule.VIDEO_STREAMING.enable(rolesFilter = AmityRolesFilter.ONLY(AmityRoles(setOf("community-moderator"))))
             *     AmityUserNotificationModule.VIDEO_STREAMING.enable(rolesFilter = AmityRolesFilter.NOT(AmityRoles(setOf("community-moderator"))))
             */
            fun enable(rolesFilter: AmityRolesFilter? = null) =
                MODIFIER(AmityUserNotificationModuleName.VIDEO_STREAMING, true, rolesFilter)

            /**
             * Set module with disable state.
             *
             * eg. AmityUserNotificationModule.VIDEO_STREAMING.disable()
             */
            fun disable() = MODIFIER(AmityUserNotificationModuleName.VIDEO_STREAMING, false)
        }
    }
}
