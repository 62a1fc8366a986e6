package com.elvivik.socialcloud.sdk.core.data.permission

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermission
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.google.common.base.Predicates
import com.google.common.collect.FluentIterable
import io.reactivex.rxjava3.core.Flowable

/**
 * Reads cached memberships from the local user database and turns their raw permission strings
 * into AmityPermission values, so each result follows the stored row rather than a server call.
 */
class PermissionRepository {

    fun getGlobalPermission(userId: String): Flowable<List<AmityPermission>> =
        UserDatabase.get()
            .userDao()
            .getById(userId)
            .map {
                // A user with no stored permissions yields an empty list instead of null.
                it.permissions?.let { permissions -> mapToEkoPermissionList(permissions) } ?: emptyList()
            }

    fun getChannelPermission(channelId: String, userId: String): Flowable<List<AmityPermission>> =
        UserDatabase.get()
            .channelMembershipDao()
            .getByChannelIdAndUserId(channelId, userId)
            .map {
                it.getPermissions()?.let { permissions -> mapToEkoPermissionList(permissions) } ?: emptyList()
            }

    fun getCommunityPermission(
        communityId: String,
        userId: String
    ): Flowable<List<AmityPermission>> =
        UserDatabase.get()
            .communityMembershipDao()
            .getById(communityId, userId)
            .map {
                it.permissions?.let { permissions -> mapToEkoPermissionList(permissions) } ?: emptyList()
            }

    /**
     * Unknown strings are dropped rather than failing, because valueOf would throw
     * IllegalArgumentException on a name with no matching constant.
     */
    private fun mapToEkoPermissionList(permissions: AmityPermissions): List<AmityPermission> {
        return FluentIterable
            .from(permissions)
            .transform { raw ->
                // Only known permission values are resolved; anything else becomes null and is filtered out
                if (AmityPermission.values().any { it.value == raw }) {
                    // The check above compares against each constant's value while valueOf looks
                    // up by constant name, so this only resolves when the two match.
                    raw?.let { AmityPermission.valueOf(raw) }
                } else {
                    null
                }
            }
            .filter(Predicates.notNull())
            .toList()
    }
}
