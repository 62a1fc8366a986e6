/*
 * Describes community notification settings per event kind as a sealed hierarchy, with one
 * subclass per event and each carrying enabled, network-enabled and role-filter values. Each
 * subclass's companion object builds a MODIFIER for its own event name: enable takes an optional
 * role filter and disable passes none. MODIFIER does not keep the filter itself. Its init block
 * turns the filter into either an included or an excluded role set. Internal getters then expose
 * the name, the flag and those sets within the module.
 */
package com.elvivik.socialcloud.sdk.model.social.notification

import com.elvivik.socialcloud.sdk.model.core.notification.AmityRolesFilter
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles

/**
 * The subclasses only forward their three constructor arguments here. Because the class is sealed,
 * a `when` over its subclasses can be exhaustive without an else branch.
 */
sealed class AmityCommunityNotificationEvent(val isEnabled: Boolean,
                                             val isNetworkEnabled: Boolean,
                                             val rolesFilter: AmityRolesFilter) {


    class COMMENT_CREATED(isEnabled: Boolean,
                          isNetworkEnabled: Boolean,
                          rolesFilter: AmityRolesFilter) : AmityCommunityNotificationEvent(isEnabled, isNetworkEnabled, rolesFilter) {

        companion object {
            /**
             * Omitting the filter passes null, so MODIFIER's init falls to its else branch. For
             * example, `POST_CREATED.enable()` yields eventName POST_CREATED, isEnabled true,
             * includedRoles set to a default-constructed AmityRoles, and excludedRoles null.
             */
            fun enable(rolesFilter: AmityRolesFilter? = null): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.COMMENT_CREATED, true, rolesFilter)
            }

            /**
             * The filter is always null here, so a disabled modifier still gets the
             * default-constructed includedRoles and leaves excludedRoles null.
             */
            fun disable(): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.COMMENT_CREATED, false, null)
            }
        }
    }

    class COMMENT_REACTED(isEnabled: Boolean,
                          isNetworkEnabled: Boolean,
                          rolesFilter: AmityRolesFilter) : AmityCommunityNotificationEvent(isEnabled, isNetworkEnabled, rolesFilter) {

        companion object {
            fun enable(rolesFilter: AmityRolesFilter? = null): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.COMMENT_REACTED, true, rolesFilter)
            }

            fun disable(): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.COMMENT_REACTED, false, null)
            }
        }
    }

    class COMMENT_REPLIED(isEnabled: Boolean,
                          isNetworkEnabled: Boolean,
                          rolesFilter: AmityRolesFilter) : AmityCommunityNotificationEvent(isEnabled, isNetworkEnabled, rolesFilter) {

        companion object {
            fun enable(rolesFilter: AmityRolesFilter? = null): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.COMMENT_REPLIED, true, rolesFilter)
            }

            fun disable(): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.COMMENT_REPLIED, false, null)
            }
        }
    }

    class POST_CREATED(isEnabled: Boolean,
                       isNetworkEnabled: Boolean,
                       rolesFilter: AmityRolesFilter) : AmityCommunityNotificationEvent(isEnabled, isNetworkEnabled, rolesFilter) {

        companion object {
            fun enable(rolesFilter: AmityRolesFilter? = null): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.POST_CREATED, true, rolesFilter)
            }

            fun disable(): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.POST_CREATED, false, null)
            }
        }
    }

    class POST_REACTED(isEnabled: Boolean,
                       isNetworkEnabled: Boolean,
                       rolesFilter: AmityRolesFilter) : AmityCommunityNotificationEvent(isEnabled, isNetworkEnabled, rolesFilter) {

        companion object {
            fun enable(rolesFilter: AmityRolesFilter? = null): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.POST_REACTED, true, rolesFilter)
            }

            fun disable(): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.POST_REACTED, false, null)
            }
        }
    }

    class STORY_CREATED(isEnabled: Boolean,
                        isNetworkEnabled: Boolean,
                        rolesFilter: AmityRolesFilter) : AmityCommunityNotificationEvent(isEnabled, isNetworkEnabled, rolesFilter) {

        companion object {
            fun enable(rolesFilter: AmityRolesFilter? = null): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.STORY_CREATED, true, rolesFilter)
            }

            fun disable(): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.STORY_CREATED, false, null)
            }
        }
    }

    class STORY_REACTED(isEnabled: Boolean,
                        isNetworkEnabled: Boolean,
                        rolesFilter: AmityRolesFilter) : AmityCommunityNotificationEvent(isEnabled, isNetworkEnabled, rolesFilter) {

        companion object {
            fun enable(rolesFilter: AmityRolesFilter? = null): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.STORY_REACTED, true, rolesFilter)
            }

            fun disable(): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.STORY_REACTED, false, null)
            }
        }
    }

    class STORY_COMMENT_CREATED(isEnabled: Boolean,
                                isNetworkEnabled: Boolean,
                                rolesFilter: AmityRolesFilter) : AmityCommunityNotificationEvent(isEnabled, isNetworkEnabled, rolesFilter) {

        companion object {
            fun enable(rolesFilter: AmityRolesFilter? = null): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.STORY_COMMENT_CREATED, true, rolesFilter)
            }

            fun disable(): MODIFIER {
                return MODIFIER(AmityCommunityNotificationEventName.STORY_COMMENT_CREATED, false, null)
            }
        }
    }

    /**
     * This is not a subclass of the sealed event type; it is a standalone value that the companion
     * factories return. The filter is a plain constructor parameter, so only the roles extracted
     * from it in init survive construction.
     */
    class MODIFIER(private val eventName: AmityCommunityNotificationEventName,
                   private val isEnabled: Boolean,
                   rolesFilter: AmityRolesFilter? = null) {

        /**
         * These two fields start as null, and init assigns exactly one of them; no other code
         * shown here writes either one.
         */
        private var includedRoles: AmityRoles? = null
        private var excludedRoles: AmityRoles? = null

        /**
         * The getters are internal, so code outside the module can build a MODIFIER but cannot
         * read back its name, flag or role sets.
         */
        internal fun getEventName() = this.eventName

        internal fun isEnabled() = this.isEnabled

        internal fun getIncludedRoles() = includedRoles

        internal fun getExcludedRoles() = excludedRoles

        init {
            // The `is` checks smart-cast the filter so that `.roles` can be read. The else branch
            // catches both null and any other AmityRolesFilter subtype, and it gives them the same
            // default-constructed included set.
            when (rolesFilter) {
                is AmityRolesFilter.ONLY -> {
                    includedRoles = rolesFilter.roles
                }
                is AmityRolesFilter.NOT -> {
                    excludedRoles = rolesFilter.roles
                }
                else -> {
                    includedRoles = AmityRoles()
                }
            }
        }
    }
}
