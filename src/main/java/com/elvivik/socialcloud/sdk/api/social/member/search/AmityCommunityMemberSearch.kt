/*
 * Builds and runs a keyword search over one community's members. The community id and keyword are
 * fixed when the Builder is made, while roles and the membership filter are optional. query()
 * hands all four to SearchCommunityMembershipPagingSourceUseCase and returns its page stream.
 */
package com.elvivik.socialcloud.sdk.api.social.member.search

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.elvivik.socialcloud.sdk.social.domain.community.member.SearchCommunityMembershipPagingSourceUseCase
import io.reactivex.rxjava3.core.Flowable

class AmityCommunityMemberSearch private constructor(
    private val communityId: String,
    private val keyword: String,
    private val roles: AmityRoles,
    private val memberships: List<AmityCommunityMembership>?
) {

    fun query(): Flowable<PagingData<AmityCommunityMember>> {
        return SearchCommunityMembershipPagingSourceUseCase().execute(communityId, roles, memberships, keyword)
    }

    class Builder internal constructor(
        private val communityId: String,
        private val keyword: String
    ) {
        private var roles: AmityRoles = AmityRoles()
        /**
         * Stays null unless membershipFilter() is called, in which case the use case receives null
         * rather than an empty list.
         */
        private var memberships: List<AmityCommunityMembership>? = null

        /**
         * Replaces any earlier roles; the default is an empty AmityRoles.
         */
        fun roles(roles: List<String>) = apply { this.roles = AmityRoles(roles) }

        fun membershipFilter(memberships: List<AmityCommunityMembership>) = apply { this.memberships = memberships }

        fun build() = AmityCommunityMemberSearch(communityId, keyword, roles, memberships)
    }
}
