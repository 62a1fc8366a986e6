/*
 * Room DAO that reads cached search results for one community's members as a PagingSource. It
 * builds its SQL from the same key creator and nonce 111 that CommunityMemberSearchMediator uses.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership.paging

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

@Dao
internal interface CommunityMemberSearchPagingDao : DynamicQueryStreamPagingDao<CommunityMembershipEntity> {

    fun searchCommunityMembership(
        communityId: String,
        roles: AmityRoles,
        filters: List<AmityCommunityMembership>?,
        keyword: String?
    ): PagingSource<Int, CommunityMembershipEntity> {
        // sortColumn is null, so no createdAt ordering is requested. The keyword both changes the
        // query key and adds the displayName filter from CommunityMemberQueryKeyCreator.
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "community_membership",
                primaryKeyColumnName = "id",
                dynamicQueryStreamKeyCreator = CommunityMemberQueryKeyCreator(communityId, roles, filters, null, keyword),
                nonce = 111,
                order = AmityPagingDao.Order.ASC,
                sortColumn = null
            )
        )
    }

    /**
     * Room invalidates the PagingSource whenever community_membership rows change, so saved search
     * pages appear.
     */
    @RawQuery(observedEntities = [CommunityMembershipEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, CommunityMembershipEntity>
}
