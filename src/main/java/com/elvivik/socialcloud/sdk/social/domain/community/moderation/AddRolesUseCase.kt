/*
 * Adds the given role names to the given users in a community by handing straight to the
 * membership repository, with no argument checks here.
 */
package com.elvivik.socialcloud.sdk.social.domain.community.moderation

import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository

import io.reactivex.rxjava3.core.Completable

class AddRolesUseCase {
    fun execute(communityId: String, roles: List<String>, userIds: List<String>): Completable {
        return CommunityMembershipRepository().addRoles(communityId, roles, userIds)
    }
}
