/*
 * Moves community data between the remote API and the local store and hands callers mapped
 * AmityCommunity models. Write paths call CommunityRemoteDataStore, persist the response through
 * CommunityQueryPersister, and only then read back from CommunityLocalDataStore, so returned
 * models come from the cache rather than the raw response. The four overrides let
 * AmityObjectRepository fetch, read, observe and map one community by id. Paged queries join a
 * remote mediator with a local paging source through DynamicQueryStreamPagerCreator. No state is
 * kept between calls, because each method builds new store, persister and mapper instances.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityStorySettings
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.social.data.community.paging.CommunityMediator
import com.syvavia.ekosdk.internal.entity.CommunityEntity
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class CommunityRepository : AmityObjectRepository<CommunityEntity, AmityCommunity>() {

    /**
     * Completes only after the fetched payload has been persisted, and an error from either the
     * request or the persist step fails the Completable.
     */
    override fun fetchAndSave(objectId: String): Completable {
        return CommunityRemoteDataStore().getCommunity(objectId)
            .flatMapCompletable {
                CommunityQueryPersister().persist(it)
            }
    }

    override fun queryFromCache(objectId: String): CommunityEntity? {
        // A synchronous cache read with a nullable result that is not mapped here;
        // getCommunityById below maps it only when a row exists.
        return CommunityLocalDataStore().getCommunityById(objectId)
    }

    override fun mapper(): ModelMapper<CommunityEntity, AmityCommunity> {
        return CommunityModelMapper()
    }

    override fun observeFromCache(objectId: String): Flowable<CommunityEntity> {
        return CommunityLocalDataStore().observeCommunity(objectId)
    }

    fun getCommunityPagingData(
        keyword: String,
        categoryId: String,
        filter: AmityCommunityFilter,
        sortBy: AmityCommunitySortOption,
        isDeleted: Boolean?
    ): Flowable<PagingData<AmityCommunity>> {
        // The mediator and the local paging source get the same five query arguments, so a change
        // to one must be made to the other as well. Pages hold 15 items with placeholders enabled,
        // and toRx3 exposes the pager as an RxJava 3 Flowable.
        return DynamicQueryStreamPagerCreator(
            PagingConfig(
                pageSize = 15,
                enablePlaceholders = true
            ),
            mediator = CommunityMediator(keyword, categoryId, filter, sortBy, isDeleted),
            pagingSourceFactory = {
                CommunityLocalDataStore().getCommunityPagingSource(keyword, categoryId, filter, sortBy, isDeleted)
            },
            modelMapper = CommunityModelMapper()
        ).create().toRx3()
    }

    /**
     * The persist runs before the ids are read back, so the local lookup finds the rows just
     * written. A community without an id fails the stream with a NullPointerException from the
     * `!!`.
     */
    fun getRecommendedCommunities(): Flowable<List<AmityCommunity>> {
        return CommunityRemoteDataStore().getRecommendedCommunities(QueryOptionsRequestParams(20))
            .flatMap { communityListDto ->
                CommunityQueryPersister().persist(communityListDto)
                    .andThen(Single.just(communityListDto))
                    .map { dto ->
                        dto.communities.map { it.communityId!! }
                    }
            }
            .flatMapPublisher { communityIds ->
                CommunityLocalDataStore().getCommunities(communityIds)
                    .map { entities ->
                        entities.map {
                            // A new mapper is built for each entity in each list that the local
                            // query emits.
                            CommunityModelMapper().map(it)
                        }
                    }
            }
    }

    /**
     * Follows the same persist-then-read pipeline as getRecommendedCommunities, differing only in
     * the remote endpoint it calls.
     */
    fun getTrendingCommunities(): Flowable<List<AmityCommunity>> {
        return CommunityRemoteDataStore().getTrendingCommunities(QueryOptionsRequestParams(20))
            .flatMap { communityListDto ->
                CommunityQueryPersister().persist(communityListDto)
                    .andThen(Single.just(communityListDto))
                    .map { dto ->
                        dto.communities.map { it.communityId!! }
                    }
            }
            .flatMapPublisher { communityIds ->
                CommunityLocalDataStore().getCommunities(communityIds)
                    .map { entities ->
                        entities.map {
                            CommunityModelMapper().map(it)
                        }
                    }
            }
    }

    fun createCommunity(
        displayName: String,
        description: String?,
        categoryIds: List<String>?,
        isPublic: Boolean?,
        metadata: JsonObject?,
        userIds: List<String>?,
        avatarFileId: String?,
        needApprovalOnPostCreation: Boolean?,
        onlyAdminCanPost: Boolean?,
        storySettings: AmityCommunityStorySettings?
    ): Single<AmityCommunity> {
        // Nullable arguments are passed to the remote store unchanged, and this method applies no
        // defaults of its own.
        return CommunityRemoteDataStore().createCommunity(
            displayName, description, categoryIds, isPublic, metadata, userIds,
            avatarFileId, needApprovalOnPostCreation, onlyAdminCanPost, storySettings
        ).flatMap {
            // The persist Completable does nothing until andThen subscribes to it, so the local
            // observe in mapping starts only after the rows are written.
            val persistMedia = CommunityQueryPersister().persist(it)
            // Only the first community in the response is returned. An empty list still persists
            // the payload and then fails with a "corrupted payload" AmityException, and
            // firstOrError takes only the current cached value.
            val mapping = it.communities.firstOrNull()
                ?.communityId
                ?.let {
                    CommunityLocalDataStore().observeCommunity(it)
                    .firstOrError()
                    .map { CommunityModelMapper().map(it) }
                } ?: Single.error(AmityException.create("corrupted payload", null, AmityError.UNKNOWN))

            return@flatMap persistMedia.andThen(mapping)
        }
    }

    fun updateCommunity(
        communityId: String,
        displayName: String?,
        description: String?,
        categoryIds: List<String>?,
        isPublic: Boolean?,
        metadata: JsonObject?,
        avatarFileId: String?,
        needApprovalOnPostCreation: Boolean?,
        onlyAdminCanPost: Boolean?,
        storySettings: AmityCommunityStorySettings?
    ): Single<AmityCommunity> {
        // Mirrors createCommunity: the response is persisted, and then the first community is read
        // back from the cache.
        return CommunityRemoteDataStore().updateCommunity(
            communityId, displayName, description, categoryIds, isPublic, metadata,
            avatarFileId, needApprovalOnPostCreation, onlyAdminCanPost, storySettings
        ).flatMap {
            val persistMedia = CommunityQueryPersister().persist(it)
            val mapping = it.communities.firstOrNull()
                ?.communityId
                ?.let {
                    CommunityLocalDataStore().observeCommunity(it)
                        .firstOrError()
                        .map { CommunityModelMapper().map(it) }
                } ?: Single.error(AmityException.create("corrupted payload", null, AmityError.UNKNOWN))

            return@flatMap persistMedia.andThen(mapping)
        }
    }

    fun getCommunityById(communityId: String): AmityCommunity? {
        // Makes no network call, so it returns null for any community that has not yet been
        // cached.
        return CommunityLocalDataStore().getCommunityById(communityId)?.let { CommunityModelMapper().map(it) }
    }

    fun joinCommunity(communityId: String): Completable {
        // Callers get no model back, and the new membership state reaches observers only through
        // the persisted payload.
        return CommunityRemoteDataStore().joinCommunity(communityId)
            .flatMapCompletable {
                CommunityQueryPersister().persist(it)
            }
    }

    fun leaveCommunity(communityId: String): Completable {
        return CommunityRemoteDataStore().leaveCommunity(communityId)
            .flatMapCompletable {
                CommunityQueryPersister().persist(it)
            }
    }

    fun deleteCommunity(communityId: String): Completable {
        return CommunityRemoteDataStore().deleteCommunity(communityId)
            .flatMapCompletable {
                // The local row is removed only when the server reports success. Otherwise the
                // call still completes without an error, so callers cannot tell the two outcomes
                // apart.
                if (it.isSuccess) {
                    CommunityLocalDataStore().deleteCommunity(communityId)
                } else {
                    Completable.complete()
                }
            }
    }

    fun getLatestCommunity(
        categoryId: String,
        filter: AmityCommunityFilter,
        isDeleted: Boolean?,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<AmityCommunity> {
        // The key creator and the nonce are passed through unchanged, and each emitted entity is
        // mapped to a model.
        return CommunityLocalDataStore().getLatestCommunity(categoryId,filter,isDeleted,dynamicQueryStreamKeyCreator,nonce)
            .map {
                CommunityModelMapper().map(it)
            }
    }

    fun getPostCount(targetId: String, feedType: AmityFeedType): Flowable<Int> {
        // The count is read from the local store only, and this method makes no remote request.
        return CommunityLocalDataStore().getPostCount(targetId, feedType)
    }
}
