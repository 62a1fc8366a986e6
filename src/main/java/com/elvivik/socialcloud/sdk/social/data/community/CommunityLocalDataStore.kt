/*
 * Wraps the community tables of the per-user database, plus the post count of a feed. Saves and
 * deletes return a Completable, the single lookup runs at once, and live reads return a Flowable
 * or PagingSource from the DAOs. Each method reaches the database through UserDatabase.get() when
 * it is called.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.CommunityEntity
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

internal class CommunityLocalDataStore {

    fun saveCommunities(communities: List<CommunityEntity>): Completable {
        // Deferred: nothing is written until the Completable is subscribed, and every subscription
        // writes again.
        return Completable.fromAction {
            UserDatabase.get().communityDao().save(communities)
        }
    }

    fun getCommunityById(communityId: String): CommunityEntity? {
        // Synchronous; null when no community with this id is cached.
        return UserDatabase.get().communityDao().getByIdNow(communityId)
    }

    fun observeCommunity(communityId: String): Flowable<CommunityEntity> {
        return UserDatabase.get().communityDao().getByCommunityId(communityId)
    }

    fun getCommunities(communityIds: List<String>): Flowable<List<CommunityEntity>> {
        // Follows all the listed communities as one list in a single stream.
        return UserDatabase.get().communityDao().observeByCommunityIds(communityIds)
    }

    fun deleteCommunity(communityId: String): Completable {
        // Returns the DAO's own Completable, so when the delete runs is up to the DAO.
        return UserDatabase.get().communityDao().deleteByCommunityId(communityId)
    }

    fun getCommunityPagingSource(
        keyword: String,
        categoryId: String,
        filter: AmityCommunityFilter,
        sortBy: AmityCommunitySortOption,
        isDeleted: Boolean?
    ): PagingSource<Int, CommunityEntity> {
        // The filters and the sort option are passed through unchanged; the paging DAO builds the
        // SQL from them.
        return UserDatabase.get().communityPagingDao()
            .getCommunityPagingSource(keyword, categoryId, filter, sortBy, isDeleted)
    }

    /**
     * The query key is the hash of the key creator's map, as for the other query streams.
     */
    fun getLatestCommunity(
        categoryId: String,
        filter: AmityCommunityFilter,
        isDeleted: Boolean?,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<CommunityEntity> {
        // The current time is taken once per call and passed with the filters, hash and nonce.
        // Each stream therefore keeps the time at which it was created, and calling the method
        // later gives a later time.
        return UserDatabase.get().communityDao().getLatestCommunity(
            categoryId,
            filter,
            isDeleted,
            dynamicQueryStreamKeyCreator.toMap().hashCode(),
            nonce,
            DateTime.now()
        )
    }

    fun getPostCount(targetId: String, feedType: AmityFeedType): Flowable<Int> {
        // The DAO takes the feed type's apiKey string, not the enum.
        return UserDatabase.get().feedDao().getPostCount(targetId, feedType.apiKey)
    }
}
