/*
 * Room DAO that reads cached community memberships as a PagingSource. The SQL comes from the
 * DynamicQueryStreamPagingDao base, built from a key creator. queryCommunityMembership turns the
 * filters into that SQL and hands it to queryPagingData, which Room implements as a raw query.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership.paging

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagingDao

@Dao
internal interface CommunityMemberQueryPagingDao : DynamicQueryStreamPagingDao<CommunityMembershipEntity> {

    fun queryCommunityMembership(
        communityId: String,
        roles: AmityRoles,
        filters: List<AmityCommunityMembership>,
        sortBy: AmityCommunityMembershipSortOption
    ): PagingSource<Int, CommunityMembershipEntity> {
        // FIRST_CREATED gives ascending createdAt, and every other sort option gives descending.
        val order = if (sortBy == AmityCommunityMembershipSortOption.FIRST_CREATED) AmityPagingDao.Order.ASC else AmityPagingDao.Order.DESC
        // The table, key column, key creator and nonce 110 match CommunityMemberQueryMediator, so
        // the page query and the mediator share one stored query.
        return queryPagingData(
            generateQueryStreamSQL(
                tableName = "community_membership",
                primaryKeyColumnName = "id",
                dynamicQueryStreamKeyCreator = CommunityMemberQueryKeyCreator(communityId, roles, filters, sortBy),
                nonce = 110,
                order = order,
                sortColumn = "createdAt"
            )
        )
    }

    /**
     * observedEntities tells Room to invalidate the PagingSource when community_membership rows
     * change, so the list reloads after the mediator saves a page.
     */
    @RawQuery(observedEntities = [CommunityMembershipEntity::class])
    override fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, CommunityMembershipEntity>
}
