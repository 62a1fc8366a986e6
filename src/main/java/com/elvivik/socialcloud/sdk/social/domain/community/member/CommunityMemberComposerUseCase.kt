/*
 * Looks up a community member's user by user id and attaches it, changing the given member and
 * returning that same object.
 */
package com.elvivik.socialcloud.sdk.social.domain.community.member

import com.elvivik.socialcloud.sdk.core.domain.ComposerUseCase
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember

class CommunityMemberComposerUseCase : ComposerUseCase() {
    fun execute(member: AmityCommunityMember): AmityCommunityMember {
        // If the lookup returns null, member.user keeps its previous value; the same instance
        // comes back either way.
        UserGetUseCase().execute(member.getUserId())?.let {
            member.user = it
        }
        return member
    }
}
