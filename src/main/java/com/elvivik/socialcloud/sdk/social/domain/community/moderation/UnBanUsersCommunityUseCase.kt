/*
 * Lifts bans on a list of users in a community after checking both arguments, then returns the
 * membership repository's Completable for the unban.
 */
package com.elvivik.socialcloud.sdk.social.domain.community.moderation

import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository
import com.syvavia.ekosdk.internal.util.EkoPreconditions

import io.reactivex.rxjava3.core.Completable

class UnBanUsersCommunityUseCase {

    fun execute(communityId: String, userIds: List<String>): Completable {
        // These checks run when execute is called, before the Completable is built or subscribed
        // to.
        EkoPreconditions.checkValidParameter(communityId, "communityId")
        EkoPreconditions.checkValidParameter(userIds, "userId")
        return CommunityMembershipRepository().unbanUsers(communityId, userIds)
    }
}
