/*
 * Reads and writes community memberships in the local user database through its DAOs. It creates
 * placeholder rows for the current user, saves server memberships, and performs a blocking
 * single-row lookup. It also hands out paging sources for member lists and searches, plus a
 * Flowable for the latest matching member.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.CommunityEntity
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.DateTime

internal class CommunityMembershipLocalDataStore {

    /**
     * For each community this inserts a membership row for the current user only when none exists
     * yet, so stored roles and membership state are never overwritten. The work runs on whatever
     * thread subscribes.
     */
    fun saveCommunities(
        communities: List<CommunityEntity>
    ): Completable {
        return Completable.fromAction {
            communities.map { community ->
                val communityMembershipDao = UserDatabase.get().communityMembershipDao();
                //Check if membership not already exist if yes don't overwrite
                val existingMembership =
                    communityMembershipDao.getByCommunityIdAndUserIdNow(
                        community.communityId,
                        AmityCoreClient.getUserId()
                    )
                if (existingMembership == null) {
                    CommunityMembershipEntity().apply {
                        this.communityId = community.communityId
                        setUserId(AmityCoreClient.getUserId())
                        // The placeholder starts with empty roles and permissions, which are
                        // filled in later when real membership data is saved.
                        setRoles(AmityRoles())
                        setPermissions(AmityPermissions())
                        // A null isJoined counts as false, so the placeholder gets MEMBER only
                        // when isJoined is explicitly true. Otherwise it gets NONE.
                        this.communityMembership = if (community.isJoined ?: false)
                            AmityMembershipType.MEMBER.apiKey
                        else AmityMembershipType.NONE.apiKey
                        this.createdAt = DateTime.now()
                        this.updatedAt = DateTime.now()
                    }.let {
                        communityMembershipDao.insert(it)
                    }
                }
            }
        }
    }

    /**
     * The whole list goes to the DAO in one save call, and the DAO decides how existing rows are
     * handled.
     */
    fun saveMemberships(memberships: List<CommunityMembershipEntity>): Completable {
        return Completable.fromAction {
            val dao = UserDatabase.get().communityMembershipDao()
            dao.save(memberships)
        }
    }

    /**
     * Blocks the calling thread until the lookup finishes on the IO scheduler. It returns null
     * when no row matches, and blockingAwait rethrows any database error to the caller.
     */
    fun getMembership(communityId: String, userId: String): CommunityMembershipEntity? {
        var entity: CommunityMembershipEntity? = null
        Completable.fromCallable {
            val dao = UserDatabase.get().communityMembershipDao()
            val dbEntity = dao.getByCommunityIdAndUserIdNow(
                communityId,
                userId)
            if (dbEntity != null) {
                entity = dbEntity
            }

        }.subscribeOn(Schedulers.io())
            .blockingAwait()
        return entity
    }


    /**
     * Both paging sources come straight from their paging DAOs, so the filtering and ordering by
     * roles, membership and sort option happen in those DAO queries.
     */
    fun getMemberQueryPagingSource(
        communityId: String,
        roles: AmityRoles,
        filters: List<AmityCommunityMembership>,
        sortBy: AmityCommunityMembershipSortOption
    ): PagingSource<Int, CommunityMembershipEntity> {
        val dao = UserDatabase.get().communityMembersPagingDao()
        return dao.queryCommunityMembership(communityId, roles, filters, sortBy)
    }

    fun getMemberSearchPagingSource(
        communityId: String,
        roles: AmityRoles,
        filters: List<AmityCommunityMembership>?,
        keyword: String? = null
    ): PagingSource<Int, CommunityMembershipEntity> {
        val dao = UserDatabase.get().communityMemberSearchPagingDao()
        return dao.searchCommunityMembership(communityId, roles, filters, keyword)
    }

    /**
     * Membership types are passed as their string values. The stream key is reduced to the
     * hashCode of its map, so queries with equal maps pass the same value. Each subscription also
     * passes the current time together with the nonce.
     */
    fun getLatestCommunityMember(
        communityId: String,
        memberships: List<AmityCommunityMembership>,
        roles: AmityRoles,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<CommunityMembershipEntity> {
        return UserDatabase.get()
            .communityMembershipDao()
            .getLatestCommunityMembership(communityId,
                memberships.map { it.value },
                roles,
                dynamicQueryStreamKeyCreator.toMap().hashCode(),
                nonce,
                DateTime.now())
    }

    /**
     * The DAO call runs synchronously on the caller's thread, with no scheduler applied.
     */
    fun notifyUserUpdate(
        userId: String
    ) {
        val dao = UserDatabase.get().communityMembershipDao()
        dao.updateUser(userId)
    }

}
