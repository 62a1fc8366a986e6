/*
 * Reads one community member from the membership repository and, if found, has its user attached
 * before returning it.
 */
package com.elvivik.socialcloud.sdk.social.domain.community.member

import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository

class CommunityMemberGetUseCase {
    fun execute(communityId: String, userId: String): AmityCommunityMember? {
        // A null from the repository is passed straight through, so the composer only runs on a
        // found member.
        return CommunityMembershipRepository().getMembership(communityId, userId)
            ?.let {
                CommunityMemberComposerUseCase().execute(it)
            }
    }
}
