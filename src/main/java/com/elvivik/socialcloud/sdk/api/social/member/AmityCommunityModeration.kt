/*
 * Groups moderation actions for one community, and each action returns a Completable. Adding and
 * removing members are deprecated and delegate to the membership object from AmitySocialClient's
 * community repository. Role and ban actions each create a new use case and pass it the stored
 * community id.
 */
package com.elvivik.socialcloud.sdk.api.social.member

import com.elvivik.socialcloud.sdk.api.social.AmitySocialClient
import com.elvivik.socialcloud.sdk.social.domain.community.moderation.AddRolesUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.moderation.BanUsersCommunityUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.moderation.RemoveRolesUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.moderation.UnBanUsersCommunityUseCase
import io.reactivex.rxjava3.core.Completable

class AmityCommunityModeration(
    private val communityId: String
) {
    @Deprecated(
        "Use AmitySocialClient.newCommunityRepository().membership().addMembers(...) instead"
    )
    fun addMembers(userIds: List<String>): Completable =
        AmitySocialClient.newCommunityRepository().membership(communityId).addMembers(userIds)

    @Deprecated(
        "Use AmitySocialClient.newCommunityRepository().membership().removeMembers(...) instead"
    )
    /**
     * Same delegation as addMembers, written with the fully qualified client name.
     */
    fun removeMembers(userIds: List<String>): Completable = com.elvivik.socialcloud.sdk.api.social.AmitySocialClient.newCommunityRepository().membership(communityId).removeMembers(userIds)

    /**
     * Role and ban calls pass the community id first, then the given lists unchanged.
     */
    fun addRoles(roles: List<String>, userIds: List<String>): Completable = AddRolesUseCase().execute(communityId, roles, userIds)

    fun removeRoles(roles: List<String>, userIds: List<String>): Completable = RemoveRolesUseCase().execute(communityId, roles, userIds)

    fun banMembers(userIds: List<String>): Completable = BanUsersCommunityUseCase().execute(communityId, userIds)

    fun unbanMembers(userIds: List<String>): Completable = UnBanUsersCommunityUseCase().execute(communityId, userIds)
}
