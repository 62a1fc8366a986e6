/*
 * Keeps sub channels in step between the server and the local store, and maps stored
 * SubChannelEntity rows to AmitySubChannel models. Server calls go through
 * SubChannelRemoteDataStore, and each SubChannelListDto they return is written locally through
 * SubChannelQueryPersister. On fetch and create, unread markers are requested before that write
 * when unread counting is on. Reads come from SubChannelLocalDataStore as single lookups, streams,
 * or paged lists fed by SubChannelMediator. Every method builds fresh data store and mapper
 * instances, so the repository holds no state of its own.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import co.elvivik.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.chat.data.marker.subchannel.SubChannelMarkerRepository
import com.elvivik.socialcloud.sdk.chat.data.subchannel.paging.SubChannelMediator
import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.MarkerSyncEngine
import com.elvivik.socialcloud.sdk.core.data.tombstone.TombstoneRepository
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.syvavia.ekosdk.internal.SubChannelEntity
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

internal class SubChannelRepository : AmityObjectRepository<SubChannelEntity, AmitySubChannel>() {

    override fun mapper(): ModelMapper<SubChannelEntity, AmitySubChannel> {
        return SubChannelModelMapper()
    }

    override fun queryFromCache(objectId: String): SubChannelEntity? {
        return SubChannelLocalDataStore().getSubChannel(objectId)
    }

    /**
     * Fetches one sub channel, requests its markers, then persists it. If the server reports
     * ITEM_NOT_FOUND, the local row is hard-deleted and the same error is still emitted, so
     * callers see the failure and the cache drops the stale row.
     */
    override fun fetchAndSave(objectId: String): Completable {
        val remoteDataStore = SubChannelRemoteDataStore()
        return remoteDataStore.fetchSubChannel(objectId)
            .flatMapCompletable { dto ->
                fetchSubChannelMarker(dto).andThen(
                    persistSubChannels(dto)
                )
            }
            .onErrorResumeNext {
                return@onErrorResumeNext if (AmityError.from(it) == AmityError.ITEM_NOT_FOUND) {
                    SubChannelLocalDataStore().hardDelete(objectId).andThen(Completable.error(it))
                } else {
                    Completable.error(it)
                }
            }
    }

    override fun observeFromCache(objectId: String): Flowable<SubChannelEntity> {
        val localDataStore = SubChannelLocalDataStore()
        return localDataStore.observe(objectId)
    }

    /**
     * Markers are requested before the persist. Marker errors are swallowed in
     * fetchSubChannelMarker, so a failed marker call never fails the creation. The result is read
     * back from the local store rather than mapped from the DTO.
     */
    fun createSubChannel(channelId: String, name: String): Single<AmitySubChannel> {
        val remoteDataStore = SubChannelRemoteDataStore()
        return remoteDataStore.createSubChannel(channelId, name)
            .flatMap { dto ->
                fetchSubChannelMarker(dto).andThen(
                    persistAndReturnSubChannels(dto)
                )
            }
    }

    /**
     * Persists the server's answer without fetching markers, unlike create and fetch.
     */
    fun updateSubChannel(subChannelId: String, name: String): Completable {
        val remoteDataStore = SubChannelRemoteDataStore()
        return remoteDataStore.updateSubChannel(subChannelId, name)
            .flatMapCompletable {
                persistSubChannels(it)
            }
    }

    fun deleteSubChannel(subChannelId: String, hardDelete: Boolean): Completable {
        val remoteDataStore = SubChannelRemoteDataStore()
        // The server response is persisted first. Then only its first sub channel decides the
        // local delete. An empty list makes first() throw, and that surfaces as an error of the
        // returned Completable.
        return remoteDataStore.deleteSubChannel(subChannelId, hardDelete).flatMap {
            persistSubChannels(it).andThen(
                Single.just(it.subChannels.first())
            )
        }.flatMapCompletable {
            // The check `!= false` is true for both true and null, so only an explicit false skips
            // local deletion.
            if (it.isDeleted != false) {
                if (hardDelete) {
                    val deleteSubChannel = SubChannelLocalDataStore().hardDelete(subChannelId)
                    // Completable.defer creates the tombstone only after the hard delete
                    // completes. The tombstone records ITEM_NOT_FOUND for this sub channel id
                    // under the SUB_CHANNEL type.
                    return@flatMapCompletable deleteSubChannel.andThen(Completable.defer {
                        val tombstoneRepository = TombstoneRepository()
                        tombstoneRepository.saveTombstone(
                            subChannelId,
                            TombstoneModelType.SUB_CHANNEL,
                            AmityError.ITEM_NOT_FOUND
                        )
                    })
                } else {
                    return@flatMapCompletable SubChannelLocalDataStore().softDelete(subChannelId)
                }
            } else {
                return@flatMapCompletable Completable.complete()
            }
        }
    }

    /**
     * Builds a paged stream of AmitySubChannel models: the mediator loads pages from the server,
     * and the local paging source serves them from the store.
     */
    fun getSubChannelPagingData(
        channelId: String,
        excludeMainSubChannel: Boolean,
        isDeleted: Boolean
    ): Flowable<PagingData<AmitySubChannel>> {
        val options = PagingConfig(getDefaultPageSize())
        val remoteData = SubChannelMediator(
            channelId, excludeMainSubChannel, isDeleted
        )
        // The local paging source filters only by channelId and isDeleted. excludeMainSubChannel
        // is passed to the mediator alone.
        val pageListPager = DynamicQueryStreamPagerCreator(options,
            mediator = remoteData,
            pagingSourceFactory = { SubChannelLocalDataStore().getSubChannelPagingSource(channelId, isDeleted) },
            modelMapper = SubChannelModelMapper()
        ).create()
        return pageListPager.toRx3()
    }

    /**
     * Streams the latest local sub channel for the given key creator and nonce, mapping each
     * emitted entity to a model.
     */
    fun getLatestSubChannel(
        isDeleted: Boolean,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<AmitySubChannel> {
        val localDataStore = SubChannelLocalDataStore()
        return localDataStore.getLatestSubChannel(isDeleted, dynamicQueryStreamKeyCreator, nonce)
            .map { SubChannelModelMapper().map(it) }
    }

    /**
     * Takes the first emission of the local observe stream. If that stream completes without
     * emitting, firstOrError signals NoSuchElementException.
     */
    internal fun getSubChannel(subChannelId: String): Single<AmitySubChannel> {
        val localDataStore = SubChannelLocalDataStore()
        return localDataStore.observe(subChannelId)
            .firstOrError().map { SubChannelModelMapper().map(it) }
    }

    internal fun persistSubChannels(dto: SubChannelListDto): Completable {
        val persister = SubChannelQueryPersister()
        return persister.persist(dto)
    }

    /**
     * Reads back the first sub channel of the response after persisting. A null subChannelId there
     * throws on `!!`.
     */
    internal fun persistAndReturnSubChannels(dto: SubChannelListDto): Single<AmitySubChannel> {
        return persistSubChannels(dto).andThen(
            getSubChannel(dto.subChannels.first().subChannelId!!)
        )
    }

    /**
     * Writes the marker hash to the local store only; no server call and no returned Completable.
     */
    internal fun updateMarkerHash(
        subChannelId: String,
        hash: Int
    ) {
        val localDataStore = SubChannelLocalDataStore()
        localDataStore.updateMarkerHash(
            subChannelId,
            hash
        )
    }

    /**
     * Same as updateMarkerHash but for the user marker hash column, again local only.
     */
    internal fun updateUserMarkerHash(
        subChannelId: String,
        hash: Int
    ) {
        val localDataStore = SubChannelLocalDataStore()
        localDataStore.updateUserMarkerHash(
            subChannelId,
            hash
        )
    }

    /**
     * Asks the local store to signal observers of these sub channels without changing their data.
     */
    internal fun notifySubChannelChanges(subChannelIds: List<String>) {
        val localDataStore = SubChannelLocalDataStore()
        localDataStore.notifySubChannelsChanges(subChannelIds)
    }

    /**
     * With unread counting off, this completes at once. Otherwise only sub channels whose channel
     * type supports marker sync are fetched, and any fetch error is turned into completion by
     * onErrorComplete.
     */
    private fun fetchSubChannelMarker(dto: SubChannelListDto): Completable {
        return if (CoreClient.isUnreadCountEnable()) {
            val subChannelIds = dto.subChannels
                .filter { subChannelDto ->  MarkerSyncEngine.isMarkerSyncSupport(subChannelDto.channelType) }
                .mapNotNull { it.subChannelId }

            // Sub channels whose channel type doesn't support marker sync are left out, so there may be nothing to fetch.
            return if (subChannelIds.isEmpty()) {
                Completable.complete()
            } else {
                SubChannelMarkerRepository().fetchSubChannelMarker(subChannelIds)
            }.onErrorComplete()
        } else {
            Completable.complete()
        }
    }

    /**
     * Updates the stored message preview reference for one sub channel locally.
     */
    internal fun updateMessagePreview(subChannelId: String, messagePreviewId: String): Completable {
        val localDataStore = SubChannelLocalDataStore()
        return localDataStore.updateMessagePreview(subChannelId, messagePreviewId)
    }

    internal fun notifyChanges(subChannelId: String) {
        val localDataStore = SubChannelLocalDataStore()
        localDataStore.notifyChanges(subChannelId)
    }

    /**
     * Fixed page size of 20 used for every PagingConfig built by getSubChannelPagingData.
     */
    private fun getDefaultPageSize(): Int {
        return 20
    }
}
