/*
 * Validates a community id and user ids, then asks the membership repository to remove those
 * users.
 */
package com.elvivik.socialcloud.sdk.social.domain.community.participation

import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository
import com.syvavia.ekosdk.internal.util.EkoPreconditions
import io.reactivex.rxjava3.core.Completable

class RemoveUsersCommunityParticipationUseCase {

    fun execute(communityId: String, userIds: List<String>): Completable {
        // Both checks run at call time, before any Completable exists, not on subscribe.
        EkoPreconditions.checkValidParameter(communityId, "communityId")
        EkoPreconditions.checkValidParameter(userIds, "userId")
        return CommunityMembershipRepository().removeUsers(communityId, userIds)
    }
}
