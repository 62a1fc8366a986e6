/*
 * Translates push-notification DTOs into the SDK's community, channel and user notification
 * settings. Each public method reads the top-level isPushNotifiable flag, defaulting to false. For
 * community and user settings it also maps the nested list through a private per-entry mapper.
 * Entries whose name resolves to UNKNOWN are filtered out first, and each kept entry becomes a
 * typed event or module carrying a roles filter built by mapRolesFilter. A resolved name without a
 * branch throws AmityException with MALFORMED_DATA, which aborts the whole mapping.
 */
package com.syvavia.ekosdk.internal.mapper

import com.elvivik.socialcloud.sdk.model.chat.notification.AmityChannelNotificationSettings
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.notification.AmityRolesFilter
import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationModule
import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationModuleName
import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationSettings
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.notification.AmityCommunityNotificationEvent
import com.elvivik.socialcloud.sdk.model.social.notification.AmityCommunityNotificationEventName
import com.elvivik.socialcloud.sdk.model.social.notification.AmityCommunityNotificationSettings
import com.syvavia.ekosdk.internal.api.dto.EkoNotifiableEventDto
import com.syvavia.ekosdk.internal.api.dto.EkoNotifiableModuleDto
import com.syvavia.ekosdk.internal.api.dto.EkoPushNotificationEventDto
import com.syvavia.ekosdk.internal.api.dto.EkoPushNotificationModuleDto

internal class EkoPushNotificationMapper {

    /**
     * Produces one AmityCommunityNotificationEvent per recognized event DTO in input order.
     * isPushNotifiable and isNetworkEnabled fall back to false when null.
     */
    @Throws(AmityException::class)
    private fun mapCommunityEvents(events: List<EkoNotifiableEventDto>): List<AmityCommunityNotificationEvent> {
        // Filtering out UNKNOWN_EVENT before mapping keeps unfamiliar event names away from the
        // when below, where they would reach the throwing else branch.
        return events.filter {
            AmityCommunityNotificationEventName.enumOf(it.name) != AmityCommunityNotificationEventName.UNKNOWN_EVENT
        }.map {
            // Every branch passes the same three values, and only the event subtype differs. A
            // name that enumOf resolves to a value not listed here, other than UNKNOWN_EVENT,
            // falls to the else branch and throws, so one such entry fails the whole list.
            when (AmityCommunityNotificationEventName.enumOf(it.name)) {
                // rolesFilter comes from the entry's listen and ignore role id lists;
                // mapRolesFilter decides which of the two lists wins.
                AmityCommunityNotificationEventName.POST_CREATED -> {
                    AmityCommunityNotificationEvent.POST_CREATED(
                        isEnabled = it.isPushNotifiable ?: false,
                        isNetworkEnabled = it.isNetworkEnabled ?: false,
                        rolesFilter = mapRolesFilter(
                            includedRoles = it.listenFromRoleIds,
                            excludedRoles = it.ignoreFromRoleIds
                        )
                    )
                }
                AmityCommunityNotificationEventName.POST_REACTED -> {
                    AmityCommunityNotificationEvent.POST_REACTED(
                        isEnabled = it.isPushNotifiable ?: false,
                        isNetworkEnabled = it.isNetworkEnabled ?: false,
                        rolesFilter = mapRolesFilter(
                            includedRoles = it.listenFromRoleIds,
                            excludedRoles = it.ignoreFromRoleIds
                        )
                    )
                }
                AmityCommunityNotificationEventName.COMMENT_CREATED -> {
                    AmityCommunityNotificationEvent.COMMENT_CREATED(
                        isEnabled = it.isPushNotifiable ?: false,
                        isNetworkEnabled = it.isNetworkEnabled ?: false,
                        rolesFilter = mapRolesFilter(
                            includedRoles = it.listenFromRoleIds,
                            excludedRoles = it.ignoreFromRoleIds
                        )
                    )
                }
                AmityCommunityNotificationEventName.COMMENT_REACTED -> {
                    AmityCommunityNotificationEvent.COMMENT_REACTED(
                        isEnabled = it.isPushNotifiable ?: false,
                        isNetworkEnabled = it.isNetworkEnabled ?: false,
                        rolesFilter = mapRolesFilter(
                            includedRoles = it.listenFromRoleIds,
                            excludedRoles = it.ignoreFromRoleIds
                        )
                    )
                }
                AmityCommunityNotificationEventName.COMMENT_REPLIED -> {
                    AmityCommunityNotificationEvent.COMMENT_REPLIED(
                        isEnabled = it.isPushNotifiable ?: false,
                        isNetworkEnabled = it.isNetworkEnabled ?: false,
                        rolesFilter = mapRolesFilter(
                            includedRoles = it.listenFromRoleIds,
                            excludedRoles = it.ignoreFromRoleIds
                        )
                    )
                }
                AmityCommunityNotificationEventName.STORY_CREATED -> {
                    AmityCommunityNotificationEvent.STORY_CREATED(
                        isEnabled = it.isPushNotifiable ?: false,
                        isNetworkEnabled = it.isNetworkEnabled ?: false,
                        rolesFilter = mapRolesFilter(
                            includedRoles = it.listenFromRoleIds,
                            excludedRoles = it.ignoreFromRoleIds
                        )
                    )
                }
                AmityCommunityNotificationEventName.STORY_REACTED -> {
                    AmityCommunityNotificationEvent.STORY_REACTED(
                        isEnabled = it.isPushNotifiable ?: false,
                        isNetworkEnabled = it.isNetworkEnabled ?: false,
                        rolesFilter = mapRolesFilter(
                            includedRoles = it.listenFromRoleIds,
                            excludedRoles = it.ignoreFromRoleIds
                        )
                    )
                }
                AmityCommunityNotificationEventName.STORY_COMMENT_CREATED -> {
                    AmityCommunityNotificationEvent.STORY_COMMENT_CREATED(
                        isEnabled = it.isPushNotifiable ?: false,
                        isNetworkEnabled = it.isNetworkEnabled ?: false,
                        rolesFilter = mapRolesFilter(
                            includedRoles = it.listenFromRoleIds,
                            excludedRoles = it.ignoreFromRoleIds
                        )
                    )
                }
                else -> throw AmityException.create("Unrecognized notification module", null, AmityError.MALFORMED_DATA)
            }
        }
    }

    /**
     * A null notifiableEvents yields an empty events list. An AmityException from
     * mapCommunityEvents propagates to the caller rather than being caught here.
     */
    @Throws(AmityException::class)
    fun mapToCommunityNotificationSettings(pushNotificationEventDto: EkoPushNotificationEventDto): AmityCommunityNotificationSettings =
        AmityCommunityNotificationSettings(
            isEnabled = pushNotificationEventDto.isPushNotifiable ?: false,
            events = pushNotificationEventDto.notifiableEvents?.let { mapCommunityEvents(it) }
                ?: emptyList()
        )

    /**
     * Only the top-level flag is read, and any notifiableEvents on the DTO are ignored for
     * channels, so no mapping exception can come from here.
     */
    fun mapToChannelNotificationSettings(pushNotificationEventDto: EkoPushNotificationEventDto): AmityChannelNotificationSettings =
        AmityChannelNotificationSettings(
            isEnabled = pushNotificationEventDto.isPushNotifiable ?: false
        )


    /**
     * Mirrors mapCommunityEvents for user-level modules: each DTO becomes CHAT, SOCIAL or
     * VIDEO_STREAMING with isEnabled defaulting to false. There is no network flag at this level.
     */
    @Throws(AmityException::class)
    private fun mapUserEvents(events: List<EkoNotifiableModuleDto>): List<AmityUserNotificationModule> {
        // UNKNOWN_MODULE entries are dropped here, so unfamiliar module names are skipped instead
        // of reaching the throwing branch.
        return events.filter {
            AmityUserNotificationModuleName.enumOf(it.moduleName) != AmityUserNotificationModuleName.UNKNOWN_MODULE
        }.map {
            // A resolved module name outside these three branches throws MALFORMED_DATA and aborts
            // the mapping of every module in the list.
            when (AmityUserNotificationModuleName.enumOf(it.moduleName)) {
                AmityUserNotificationModuleName.CHAT -> {
                    AmityUserNotificationModule.CHAT(
                        isEnabled = it.isPushNotifiable ?: false,
                        rolesFilter = mapRolesFilter(
                            includedRoles = it.listenFromRoleIds,
                            excludedRoles = it.ignoreFromRoleIds
                        )
                    )
                }
                AmityUserNotificationModuleName.SOCIAL -> {
                    AmityUserNotificationModule.SOCIAL(
                        isEnabled = it.isPushNotifiable ?: false,
                        rolesFilter = mapRolesFilter(
                            includedRoles = it.listenFromRoleIds,
                            excludedRoles = it.ignoreFromRoleIds
                        )
                    )
                }
                AmityUserNotificationModuleName.VIDEO_STREAMING -> {
                    AmityUserNotificationModule.VIDEO_STREAMING(
                        isEnabled = it.isPushNotifiable ?: false,
                        rolesFilter = mapRolesFilter(
                            includedRoles = it.listenFromRoleIds,
                            excludedRoles = it.ignoreFromRoleIds
                        )
                    )
                }
                else -> throw AmityException.create("Unrecognized notification module", null, AmityError.MALFORMED_DATA)
            }
        }
    }

    /**
     * Chooses between all roles, an allow-list and a deny-list, treating a null list and an empty
     * list alike.
     */
    private fun mapRolesFilter(
        includedRoles: List<String>? = null,
        excludedRoles: List<String>? = null
    ): AmityRolesFilter {
        // Example: both lists null, both empty, or one null and one empty all give All.
        if (includedRoles.isNullOrEmpty() && excludedRoles.isNullOrEmpty()) {
            return AmityRolesFilter.All
        }
        // The included list takes priority: included ["moderator"] with excluded ["banned"] gives
        // ONLY(moderator), and the excluded list is discarded. Included empty with excluded
        // ["banned"] gives NOT(banned). Reaching the else means the excluded list is non-empty,
        // because the first check would have returned otherwise, so the !! cannot fail.
        return if (!includedRoles.isNullOrEmpty())
            AmityRolesFilter.ONLY(AmityRoles(includedRoles))
        else
            AmityRolesFilter.NOT(AmityRoles(excludedRoles!!))
    }

    /**
     * Same shape as the community mapping: a null notifiableEvents gives an empty modules list,
     * and the top-level flag defaults to false. Exceptions from mapUserEvents reach the caller.
     */
    @Throws(AmityException::class)
    fun mapToUserNotificationSettings(pushNotificationModuleDto: EkoPushNotificationModuleDto): AmityUserNotificationSettings =
        AmityUserNotificationSettings(
            isEnabled = pushNotificationModuleDto.isPushNotifiable ?: false,
            modules = pushNotificationModuleDto.notifiableEvents?.let { mapUserEvents(it) }
                ?: emptyList()
        )

}
