/*
 * Builds and runs a paged query of one community's members. The Builder starts from defaults and
 * lets roles, filter and sort order be replaced. build() copies them into the query, whose query()
 * passes them to CommunityMembershipPagingDataUseCase and returns the page stream.
 */
package com.elvivik.socialcloud.sdk.api.social.member.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembershipFilter
import com.elvivik.socialcloud.sdk.social.domain.community.member.CommunityMembershipPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

class AmityCommunityMembershipQuery private constructor(
    private val communityId: String,
    private val roles: AmityRoles,
    private val filter: AmityCommunityMembershipFilter,
    private val sortOption: AmityCommunityMembershipSortOption
) {

    fun query(): Flowable<PagingData<AmityCommunityMember>> {
        return CommunityMembershipPagingDataUseCase().execute(communityId, roles, filter, sortOption)
    }

    class Builder internal constructor(private val communityId: String) {
        /**
         * An empty AmityRoles by default; roles() wraps the given strings and replaces any earlier
         * set.
         */
        private var roles: AmityRoles = AmityRoles()
        /**
         * MEMBER and LAST_CREATED are used unless filter() or sortBy() is called.
         */
        private var filter: AmityCommunityMembershipFilter = AmityCommunityMembershipFilter.MEMBER
        private var sortOption: AmityCommunityMembershipSortOption = AmityCommunityMembershipSortOption.LAST_CREATED

        fun roles(roles: List<String>) = apply { this.roles = AmityRoles(roles) }

        fun filter(filter: AmityCommunityMembershipFilter) = apply { this.filter = filter }

        fun sortBy(sortOption: AmityCommunityMembershipSortOption) = apply { this.sortOption = sortOption }

        fun build() = AmityCommunityMembershipQuery(communityId, roles, filter, sortOption)
    }
}
