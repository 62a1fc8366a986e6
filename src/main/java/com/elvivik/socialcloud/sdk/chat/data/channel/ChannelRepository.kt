/*
 * Serves channel data by combining a server store, a persister that writes server answers into the
 * local database, and local stores that read or observe those rows. Each write follows one path: a
 * request through ChannelRemoteDataStore, a write of the returned ChannelQueryDto through
 * ChannelQueryPersister, then either the first channel id or plain completion. Reads come from
 * ChannelLocalDataStore or the database DAOs, and ChannelModelMapper turns each entity into an
 * AmityChannel. Each call creates its own store, persister and mapper instances, so the class
 * keeps no state between calls.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.chat.channel.create.AmityChannelCreator
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.chat.data.channel.paging.ChannelMediator
import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.chat.channel.ChannelCreateOption
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.api.dto.ChannelQueryDto
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * The four overrides give AmityObjectRepository its way to fetch and store one channel, read or
 * observe it from the cache, and map an entity to an AmityChannel.
 */
internal class ChannelRepository : AmityObjectRepository<EkoChannelEntity, AmityChannel>() {

    /**
     * Completes only after the fetched answer has been persisted. An error from either the request
     * or the write ends the Completable with that error.
     */
    override fun fetchAndSave(objectId: String): Completable {
        return ChannelRemoteDataStore().getChannel(objectId)
            .flatMapCompletable { ChannelQueryPersister().persist(it) }
    }

    /**
     * Reads only local storage and makes no request, so a channel that was never stored gives
     * null.
     */
    override fun queryFromCache(objectId: String): EkoChannelEntity? {
        return ChannelLocalDataStore().getChannel(objectId)
    }

    override fun mapper(): ModelMapper<EkoChannelEntity, AmityChannel> {
        return ChannelModelMapper()
    }

    override fun observeFromCache(objectId: String): Flowable<EkoChannelEntity> {
        return ChannelLocalDataStore().observeChannel(objectId)
    }

    /**
     * Answers from local storage alone; nothing is fetched when the channel is missing.
     */
    fun isChannelCacheExists(channelId: String): Boolean {
        return ChannelLocalDataStore().hasInLocal(channelId)
    }

    /**
     * Fetches the channels, stores them, then follows the stored rows.
     */
    fun getChannels(channelIds: List<String>): Flowable<List<AmityChannel>> {
        // andThen subscribes to the DAO stream only after the persist completes, so the first
        // emitted list already contains the fetched rows. If the request or the write fails, the
        // subscriber gets that error and no stored rows are emitted.
        return ChannelRemoteDataStore().getChannels(channelIds)
            .flatMapCompletable { ChannelQueryPersister().persist(it) }
            .andThen(UserDatabase.get().channelListPagingDao().getChannels(channelIds)
                .map { channels -> channels.map { ChannelModelMapper().map(it) } })
    }

    /**
     * Sends every field of the option, including the creation type and public flag, then persists
     * the answer and yields the channel id through persistAndGetId.
     */
    fun createChannel(creationType: AmityChannelCreator.CreationType, option: ChannelCreateOption): Single<String> {
        return ChannelRemoteDataStore().createChannel(
            creationType,
            option.displayName,
            option.avatarFileId,
            option.metadata,
            option.tags,
            option.userIds,
            option.isPublic
        ).flatMap { persistAndGetId(it) }
    }

    /**
     * Unlike createChannel, no creation type or public flag is sent. The answer is persisted
     * before its id is emitted.
     */
    fun createConversationChannel(option: ChannelCreateOption): Single<String> {
        return ChannelRemoteDataStore().createConversationChannel(
            option.displayName,
            option.avatarFileId,
            option.metadata,
            option.tags,
            option.userIds
        ).flatMap { persistAndGetId(it) }
    }

    fun editChannel(
        channelId: String,
        displayName: String?,
        avatarFileId: String?,
        metadata: JsonObject?,
        tags: AmityTags?
    ): Single<String> {
        // The edited channel is written locally before its id is emitted. Anything reading the
        // cache after this Single succeeds therefore sees the edit.
        return ChannelRemoteDataStore().updateChannel(channelId, displayName, avatarFileId, metadata, tags)
            .flatMap { persistAndGetId(it) }
    }

    fun joinChannel(channelId: String): Single<String> {
        // Persists the answer to the join before the id comes out, so local membership data is
        // updated first.
        return ChannelRemoteDataStore().joinChannel(channelId)
            .flatMap { persistAndGetId(it) }
    }

    fun leaveChannel(channelId: String): Completable {
        // Persists the server's answer but emits no id. The Completable ends when the write ends.
        return ChannelRemoteDataStore().leaveChannel(channelId)
            .flatMapCompletable { ChannelQueryPersister().persist(it) }
    }

    fun getChannelPagingData(
        types: Set<AmityChannel.Type>,
        filter: AmityChannelFilter,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?
    ): Flowable<PagingData<AmityChannel>> {
        // Builds a pager with pages of 20 and placeholders turned on. ChannelMediator and the DAO
        // paging source receive the same five filter values. toRx3 turns the pager's stream into
        // an RxJava 3 Flowable.
        return DynamicQueryStreamPagerCreator(
            config = PagingConfig(
                pageSize = getDefaultPageSize(),
                enablePlaceholders = true
            ),
            mediator = ChannelMediator(types, filter, includingTags, excludingTags, isDeleted),
            pagingSourceFactory = {
                UserDatabase.get().channelPagingDao()
                    .getChannelPagingSource(types, filter, includingTags, excludingTags, isDeleted)
            },
            modelMapper = ChannelModelMapper()
        ).create().toRx3()
    }

    fun getLatestChannel(
        types: Set<AmityChannel.Type>,
        filter: AmityChannelFilter,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<AmityChannel> {
        // Adds the signed-in user id from AmityCoreClient to the filters. The key creator and
        // nonce are passed through unchanged, and each stored entity is mapped on emission.
        return ChannelLocalDataStore().getLatestChannel(
            types,
            filter,
            AmityCoreClient.getUserId(),
            includingTags,
            excludingTags,
            isDeleted,
            dynamicQueryStreamKeyCreator,
            nonce
        ).map { ChannelModelMapper().map(it) }
    }

    fun getMessagePreviewId(channelId: String): String? {
        return ChannelLocalDataStore().getMessagePreviewId(channelId)
    }

    fun notifyChanges(channelId: String): Completable {
        return ChannelLocalDataStore().notifyChanges(channelId)
    }

    fun updateMarkerHash(channelId: String, hash: Int) {
        ChannelLocalDataStore().updateMarkerHash(channelId, hash)
    }

    /**
     * The first channel of an answer is the one the call was about.
     */
    private fun persistAndGetId(dto: ChannelQueryDto): Single<String> {
        // Single.defer delays reading the id until the persist has completed. An empty channel
        // list, or a first entry whose channelId is null, yields an AmityException with
        // AmityError.UNKNOWN instead of an id.
        return ChannelQueryPersister().persist(dto).andThen(Single.defer {
            dto.channelDtoList.firstOrNull()?.channelId?.let { Single.just(it) }
                ?: Single.error(AmityException.create("corrupted payload", null, AmityError.UNKNOWN))
        })
    }

    /**
     * A fixed page size of 20 items, handed to PagingConfig.
     */
    private fun getDefaultPageSize(): Int = 20
}
