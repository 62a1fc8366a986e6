/*
 * Removes the given role names from the given users in a community by handing straight to the
 * membership repository, unchecked.
 */
package com.elvivik.socialcloud.sdk.social.domain.community.moderation

import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository

import io.reactivex.rxjava3.core.Completable

class RemoveRolesUseCase {
    fun execute(communityId: String, roles: List<String>, userIds: List<String>): Completable {
        return CommunityMembershipRepository().removeRoles(communityId, roles, userIds)
    }
}
