/*
 * Creates, fetches, disposes, observes and pages video streams. Every server reply goes through
 * persist, which stores files, users and streams locally. Every read comes back out of the local
 * store through compose, which fills the thumbnail image and user before mapping the entity to an
 * AmityStream. Creation therefore takes two steps: the server call persists the new stream, and
 * then the caller observes it or reads its broadcaster data locally.
 */
package com.elvivik.socialcloud.sdk.video.data.stream

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.core.domain.file.ImageGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.video.stream.AmityStream
import com.elvivik.socialcloud.sdk.video.model.AmityBroadcastResolution
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoStreamListDto
import com.syvavia.ekosdk.internal.api.socket.request.CreateStreamRequest
import com.syvavia.ekosdk.internal.entity.EkoStreamEntity
import com.syvavia.ekosdk.internal.mapper.EkoStreamMapper
import com.syvavia.ekosdk.internal.paging.QueryStreamPagerCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

internal class StreamRepository {

    fun createStream(
        title: String,
        description: String,
        resolution: AmityBroadcastResolution,
        thumbnailFileId: String?
    ): Single<AmityStream> {
        // The id is emitted only after persist completes, so observing it finds the stored row.
        // firstOrError takes that first composed emission and ends.
        return create(title, description, resolution, thumbnailFileId)
            .flatMap { observeStream(it).firstOrError() }
    }

    /**
     * Emits the id of the new stream and the URL to broadcast it to.
     */
    fun createStreamBroadcaster(
        title: String,
        description: String,
        resolution: AmityBroadcastResolution,
        thumbnailFileId: String?
    ): Single<Pair<String, String>> {
        // The URL is read back from the stored stream's broadcasterData. A missing row, missing
        // data, missing url or a non-primitive url all give an empty string.
        return create(title, description, resolution, thumbnailFileId)
            .map { streamId ->
                val url = StreamLocalDataStore().getStream(streamId)?.broadcasterData
                    ?.get("url")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
                Pair(streamId, url)
            }
    }

    fun disposeVideoStreaming(streamId: String): Completable {
        // The server's reply to the delete is persisted, so local observers see whatever stream
        // state it returns.
        return AmityHttpClient.get(StreamApi::class)
            .flatMap { it.disposeStream(streamId) }
            .flatMapCompletable { persist(it) }
    }

    fun fetchStream(streamId: String): Completable {
        return AmityHttpClient.get(StreamApi::class)
            .flatMap { it.getStream(streamId) }
            .flatMapCompletable { persist(it) }
    }

    fun observeStream(streamId: String): Flowable<AmityStream> {
        return StreamLocalDataStore().observeStream(streamId).map { compose(it) }
    }

    fun getLatestStream(statuses: List<String>): Flowable<AmityStream> {
        return StreamLocalDataStore().getLatestStream(statuses).map { compose(it) }
    }

    fun getStreamCollectionPagingData(statuses: Array<AmityStream.Status>): Flowable<PagingData<AmityStream>> {
        // The same status keys go to the mediator and to the paging source, so server pages and
        // the local query filter alike.
        val statusKeys = statuses.map { it.apiKey }
        return QueryStreamPagerCreator(
            config = PagingConfig(pageSize = 20, enablePlaceholders = false),
            mediator = StreamQueryMediator(statusKeys),
            pagingSourceFactory = { StreamLocalDataStore().getStreamPagingSource(statusKeys) },
            modelMapper = StreamModelMapper()
        ).create().toRx3()
    }

    fun persist(dto: EkoStreamListDto): Completable {
        // Runs in order, with each save starting after the previous one completes. Streams are
        // written last, so their files and users are already stored, and a failure stops the later
        // saves.
        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users)))
            .andThen(StreamLocalDataStore().saveStream(StreamEntityMapper().map(dto.streams)))
    }

    private fun create(
        title: String,
        description: String,
        resolution: AmityBroadcastResolution,
        thumbnailFileId: String?
    ): Single<String> {
        val request = CreateStreamRequest(title, description, resolution.apiKey, thumbnailFileId)
        return AmityHttpClient.get(StreamApi::class)
            .flatMap { it.createStream(request) }
            .flatMap { dto ->
                persist(dto).andThen(Single.defer {
                    // defer makes the id check run only after persist completes. A reply without
                    // streams still stores its files and users, then fails with a corrupted
                    // payload error.
                    dto.streams.firstOrNull()?.streamId?.let { Single.just(it) }
                        ?: Single.error(AmityException.create("corrupted payload", null, AmityError.UNKNOWN))
                })
            }
    }

    /**
     * Fills the thumbnail and the streamer of a stored stream before mapping it.
     */
    private fun compose(entity: EkoStreamEntity): AmityStream {
        // The entity is mutated before mapping. A null thumbnail file id or user id leaves that
        // field null.
        entity.thumbnailImage = entity.thumbnailFileId?.let { ImageGetUseCase().execute(it) }
        entity.user = entity.userId?.let { UserGetUseCase().execute(it) }
        return EkoStreamMapper().map(entity)
    }

    /**
     * An inner class, so the pager's mapper can reuse the repository's private compose.
     */
    private inner class StreamModelMapper : com.elvivik.socialcloud.sdk.common.ModelMapper<EkoStreamEntity, AmityStream>() {
        override fun map(entity: EkoStreamEntity): AmityStream = compose(entity)
    }
}
