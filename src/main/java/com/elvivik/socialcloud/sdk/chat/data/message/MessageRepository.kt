/*
 * Coordinates chat messages between the local cache, the remote API, the flag stores, message
 * markers and the message preview event bus. Sending starts with createMessage, which writes a
 * local preview entity (with a flag row and, for file types, a local file record) and hands it to
 * CoreClient; syncMessage then marks it SYNCING, posts it, persists the server reply, marks it
 * SYNCED and publishes a preview event. Update, delete, flag and unflag work from the server
 * reply, which MessageQueryPersister writes to the cache. Queries either fetch pages (the first
 * page clears the sub-channel's cached messages first) or observe the cache through flows and a
 * paging source driven by MessageMediator. Every method builds fresh data-store and mapper
 * instances, so the only state the class holds is the page size.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import android.net.Uri
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.chat.data.marker.message.MessageMarkerRepository
import com.elvivik.socialcloud.sdk.chat.data.message.flag.MessageFlagLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.message.flag.MessageFlagRemoteDataStore
import com.elvivik.socialcloud.sdk.chat.data.message.paging.MessageMediator
import com.elvivik.socialcloud.sdk.chat.domain.marker.message.OptimisticCreateMessageMarkerUseCase
import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.MarkerSyncEngine
import com.elvivik.socialcloud.sdk.core.MessagePreviewEvent
import com.elvivik.socialcloud.sdk.core.MessageSyncEngine
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.session.eventbus.MessagePreviewEventBus
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessageAttachment
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.file.AmityFileInfo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import com.syvavia.ekosdk.internal.repository.comment.CommentLoadResult
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.UUID

/**
 * Single-message hooks for the base repository keyed by message id, plus the message-specific
 * send, edit, delete, flag and query operations.
 */
class MessageRepository : AmityObjectRepository<EkoMessageEntity, AmityMessage>() {

    companion object {
        /**
         * Data types that need a local file record when a preview message is created; any type
         * outside this list, such as text, skips that step in createPreviewMessage.
         */
        internal val fileUploadingTypes = listOf(
            AmityMessage.DataType.IMAGE,
            AmityMessage.DataType.FILE,
            AmityMessage.DataType.AUDIO,
            AmityMessage.DataType.VIDEO
        )
    }

    /**
     * Fetches one message from the server, loads its markers and then writes it to the cache;
     * marker errors are swallowed inside fetchMessageMarker, so only the fetch or the persist can
     * fail this Completable.
     */
    override fun fetchAndSave(objectId: String): Completable {
        val messageDataStore = MessageRemoteDataStore()
        val persister = MessageQueryPersister()

        return messageDataStore.getMessage(objectId)
            .flatMapCompletable { fetchMessageMarker(it).andThen(persister.persist(it)) }
    }

    /**
     * Returns null when the id is not cached, but throws UNSUPPORTED for a cached message in any
     * state other than SYNCED; for example, a message still SYNCING or FAILED cannot be observed
     * as a live object.
     */
    override fun queryFromCache(objectId: String): EkoMessageEntity? {
        return MessageLocalDataStore().getMessage(objectId)?.also {
            val messageState = AmityMessage.State.enumOf(it.syncState)
            if (messageState != AmityMessage.State.SYNCED) {
                throw AmityException.create(
                    "Observing unsynced object is not supported by Live Object.",
                    null,
                    AmityError.UNSUPPORTED
                )
            }
        }
    }

    override fun mapper(): ModelMapper<EkoMessageEntity, AmityMessage> = MessageModelMapper()
    override fun observeFromCache(objectId: String): Flowable<EkoMessageEntity> =
        MessageLocalDataStore().observeMessage(objectId)

    /**
     * Writes the preview message first, then lets CoreClient send it; the returned Completable
     * ends only when CoreClient signals the emitter it is given, because Completable.create does
     * not complete on its own.
     */
    fun createMessage(
        subChannelId: String,
        parentId: String?,
        fileUri: Uri?,
        fileId: String? = null,
        type: String,
        data: JsonObject,
        tags: AmityTags,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>
    ): Completable {
        return createPreviewMessage(
            subChannelId = subChannelId,
            parentId = parentId,
            type = type,
            data = data,
            tags = tags,
            fileUri = fileUri,
            metadata = metadata,
            mentionees = mentionees
        )
            .flatMapCompletable { message ->
                return@flatMapCompletable Completable.create { emitter ->
                    when {
                        // A fileId takes precedence over a fileUri: if both are given the existing
                        // file is attached by id and the URI permission step is skipped, though
                        // the preview's local file record still holds the URI string.
                        fileId != null -> CoreClient.createAttachmentMessage(
                            message,
                            emitter,
                            AmityMessageAttachment.FILE_ID(fileId = fileId)
                        )
                        fileUri != null -> {
                            // The permission grant runs before the attachment is created, and only
                            // on the URI path.
                            MessageSyncEngine.grantPersistableUriPermissionIfNeeded(fileUri)
                            CoreClient.createAttachmentMessage(
                                message,
                                emitter,
                                AmityMessageAttachment.URL(fileUri)
                            )
                        }
                        else -> CoreClient.createTextMessage(message, emitter)
                    }
                }
            }

    }

    /**
     * Maps an upload outcome to the next step: COMPLETE syncs the message with the uploaded file's
     * id, ERROR and CANCELLED mark the message FAILED and then emit an error, and any other result
     * completes without changing the message.
     */
    private fun <T : AmityFileInfo> handleUploadResult(
        messageId: String,
        subChannelId: String,
        parentId: String?,
        type: String,
        data: JsonObject,
        tags: AmityTags,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>,
        uploadResult: AmityUploadResult<out T>
    ): Completable {
        return when (uploadResult) {
            is AmityUploadResult.COMPLETE<out T> -> syncMessage(
                messageId = messageId,
                subChannelId = subChannelId,
                parentId = parentId,
                type = type,
                data = data,
                tags = tags,
                fileId = uploadResult.file.fileId,
                metadata = metadata,
                mentionees = mentionees
            )
            is AmityUploadResult.ERROR -> MessageLocalDataStore()
                .updateMessageState(messageId, AmityMessage.State.FAILED)
                .andThen(Completable.error(uploadResult.error))
            is AmityUploadResult.CANCELLED -> MessageLocalDataStore()
                .updateMessageState(messageId, AmityMessage.State.FAILED)
                .andThen(
                    Completable.error(
                        AmityException.create(
                            "${type.capitalize()} upload cancelled",
                            null,
                            AmityError.UNKNOWN
                        )
                    )
                )
            else -> Completable.complete()
        }
    }

    /**
     * Sends a locally created message to the server and reconciles the cache with the reply. The
     * fileId reaches the server only through the fileId parameter.
     */
    fun syncMessage(
        messageId: String,
        subChannelId: String,
        parentId: String?,
        type: String,
        data: JsonObject,
        tags: AmityTags,
        fileId: String? = null,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>
    ): Completable {
        // Removing the key mutates the caller's JsonObject in place, so the same object no longer
        // carries fileId after this call.
        if (data.has("fileId")) {
            data.remove("fileId")
        }

        // Steps run strictly in order: SYNCING, remote create, optimistic marker (its errors
        // ignored), persist the reply, then SYNCED. The state turns SYNCED only after the reply
        // has been persisted, and preview events follow only after that.
        return MessageLocalDataStore()
            .updateMessageState(messageId, AmityMessage.State.SYNCING)
            .andThen(
                MessageRemoteDataStore().createMessage(
                    messageId = messageId,
                    parentId = parentId,
                    subChannelId = subChannelId,
                    fileId = fileId,
                    type = type,
                    data = data,
                    tags = tags,
                    metadata = metadata,
                    mentionees = mentionees
                ).flatMapCompletable { dto ->
                    OptimisticCreateMessageMarkerUseCase().execute(dto).onErrorComplete()
                    .andThen(MessageQueryPersister().persist(dto))
                    .andThen(
                        MessageLocalDataStore()
                            .updateMessageState(messageId, AmityMessage.State.SYNCED)
                    ).andThen(
                        Completable
                            .fromCallable {
                                // Each returned message is paired with the sub-channel that has
                                // the same subChannelId; a message with no matching sub-channel
                                // publishes nothing. Any exception while publishing is swallowed,
                                // so a bus failure does not fail a send that already succeeded.
                                dto.messages.map { messageDto ->
                                    dto.subChannels
                                        .find { subChannelDto -> subChannelDto.subChannelId == messageDto.subChannelId }
                                        ?.let { subChannelDto ->
                                            MessagePreviewEventBus.publish(
                                                MessagePreviewEvent.MessageCreated(
                                                    messageDto,
                                                    subChannelDto
                                                )
                                            )
                                        }
                                }
                            }
                            .onErrorComplete()
                    )
                }
            )
    }

    /**
     * Builds the optimistic local message that the UI can show before the server responds: the
     * entity, its flag row, and for file types a local file record, then emits the entity itself.
     */
    private fun createPreviewMessage(
        subChannelId: String,
        parentId: String?,
        type: String,
        data: JsonObject,
        tags: AmityTags,
        fileUri: Uri?,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>
    ): Single<EkoMessageEntity> {
        return MessageLocalDataStore().createMessage(
            subChannelId = subChannelId,
            parentId = parentId,
            type = type,
            data = data,
            metadata = metadata,
            tags = tags,
            fileUri = fileUri,
            mentionees = mentionees
        ).flatMap { message ->
            MessageFlagLocalDataStore().createFlag(message.messageId).andThen(
                when {
                    // Example: a TEXT message is not in fileUploadingTypes, so only the flag row
                    // is created.
                    AmityMessage.DataType.enumOf(message.type) !in fileUploadingTypes -> Completable.complete()
                    else -> {
                        // IMAGE, VIDEO and AUDIO map to their own api keys; FILE, the only other
                        // member of fileUploadingTypes, falls to the else branch.
                        val fileType = when(AmityMessage.DataType.enumOf(message.type)) {
                            AmityMessage.DataType.IMAGE -> AmityMessage.DataType.IMAGE.apiKey
                            AmityMessage.DataType.VIDEO -> AmityMessage.DataType.VIDEO.apiKey
                            AmityMessage.DataType.AUDIO -> AmityMessage.DataType.AUDIO.apiKey
                            else -> AmityMessage.DataType.FILE.apiKey
                        }

                        // The local file record shares its id with the message id, linking the two
                        // records. When no URI was given, for example a message built from an
                        // existing fileId, the path is stored as an empty string.
                        FileLocalDataStore().createLocalFile(
                            fileId = message.messageId,
                            fileType = fileType,
                            filePath = fileUri?.toString() ?: ""
                        )
                    }
                }
            ).andThen(Single.just(message))
        }
    }

    /**
     * Streams the newest cached message of a sub-channel, mapping each emitted entity to the
     * public model.
     */
    fun observeLatestMessage(
        subChannelId: String,
        isDeleted: Boolean?
    ): Flowable<AmityMessage> =
        MessageLocalDataStore()
            .observeLatestMessage(
                subChannelId = subChannelId,
                isDeleted = isDeleted
            )
            .map { MessageModelMapper().map(it) }

    /**
     * Editing is not optimistic: nothing changes locally until the server replies, and then the
     * reply is persisted and a MessageUpdated event is published. Null arguments are passed to the
     * remote store unchanged.
     */
    fun updateMessage(
        messageId: String,
        data: JsonObject?,
        tags: AmityTags?,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?
    ): Completable {
        return MessageRemoteDataStore()
            .updateMessage(
                messageId = messageId,
                data = data,
                tags = tags,
                metadata = metadata,
                mentionees = mentionees
            ).flatMapCompletable { dto ->
                MessageQueryPersister().persist(dto).andThen(
                    Completable
                        .fromCallable {
                            // Same pairing as in syncMessage: messages without a matching
                            // sub-channel are skipped and publishing errors are swallowed after
                            // the persist has completed.
                            dto.messages.map { messageDto ->
                                dto.subChannels.find { subChannelDto -> subChannelDto.subChannelId == messageDto.subChannelId }
                                    ?.let { subChannelDto ->
                                        MessagePreviewEventBus.publish(
                                            MessagePreviewEvent.MessageUpdated(
                                                messageDto,
                                                subChannelDto
                                            )
                                        )
                                    }
                            }
                        }
                        .onErrorComplete()
                )
            }
    }

    /**
     * Chooses between a server delete and a local-only delete according to the cached sync state.
     */
    fun deleteMessage(
        messageId: String
    ): Completable {
        // A message absent from the cache falls through to its own id, so it is still deleted on
        // the server.
        return Single
            .fromCallable {
                // An empty id marks a cached message that was never synced, so it is only removed locally
                MessageLocalDataStore().getMessage(messageId)?.let {
                    // Example: a cached message in FAILED state yields the empty id and takes the
                    // local branch, while a SYNCED one keeps its id and is deleted remotely.
                    if (it.syncState == AmityMessage.State.SYNCED.stateName) {
                        return@let messageId
                    } else {
                        return@let ""
                    }
                } ?: messageId
            }
            .flatMapCompletable { deletingId ->
                if (deletingId.isNotEmpty()) {
                    // Uses messageId directly; on this branch it equals deletingId. The server
                    // reply is persisted before the MessageDeleted event is published.
                    MessageRemoteDataStore()
                        .deleteMessage(messageId)
                        .flatMapCompletable { dto ->
                            MessageQueryPersister()
                                .persist(dto)
                                .andThen(
                                    Completable
                                        .fromCallable {
                                            dto.messages.map { messageDto ->
                                                dto.subChannels
                                                    .find { subChannelDto -> subChannelDto.subChannelId == messageDto.subChannelId }
                                                    ?.let { subChannelDto ->
                                                        MessagePreviewEventBus.publish(
                                                            MessagePreviewEvent.MessageDeleted(
                                                                messageDto,
                                                                subChannelDto
                                                            )
                                                        )
                                                    }
                                            }
                                        }
                                        .onErrorComplete()
                                )
                        }
                } else {
                    // Local-only deletion makes no server call and publishes no preview event.
                    MessageLocalDataStore().hardDeleteMessage(messageId)
                }
            }
    }

    fun flagMessage(messageId: String): Completable {
        // The flag response is written to the cache once the server call succeeds.
        return MessageFlagRemoteDataStore().flagMessage(messageId)
            .flatMapCompletable { MessageQueryPersister().persist(it) }
    }

    /**
     * Mirrors flagMessage: the cache is updated only from the server's reply, so a failed call
     * leaves the cached flag state unchanged.
     */
    fun unflagMessage(messageId: String): Completable {
        return MessageFlagRemoteDataStore().unflagMessage(messageId)
            .flatMapCompletable { MessageQueryPersister().persist(it) }
    }

    /**
     * Emits the whole filtered, sorted list from the cache each time it changes, mapping every
     * entity to the public model.
     */
    fun observeMessages(
        subChannelId: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?,
        type: String?,
        sortOption: AmityMessageQuerySortOption
    ): Flowable<List<AmityMessage>> {
        return MessageLocalDataStore().observeMessages(subChannelId, isFilterByParentId, parentId, includingTags, excludingTags, isDeleted, type, sortOption)
            .map { messages ->
                messages.map { MessageModelMapper().map(it) }
            }
    }

    /**
     * Loads the first page from the server with no token. All cached messages of the sub-channel
     * are hard-deleted before the page is persisted; that order matters, because deleting
     * afterwards would also wipe the page just saved. The next-page token becomes an empty string
     * when the reply has none.
     */
    fun loadFirstPageMessages(
        subChannelId: String,
        sortOption: AmityMessageQuerySortOption,
        parentId: String?,
        isFilterByParentId: Boolean,
        isDeleted: Boolean?,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        type: String?,
        limit: Int
    ): Single<CommentLoadResult> {
        // Example: a reply with three messages and no next token yields a result whose ids are the
        // three message ids in reply order and whose token is empty.
        return MessageRemoteDataStore()
            .queryMessages(
                subChannelId = subChannelId,
                filterByParentId = isFilterByParentId,
                parentId = parentId,
                isDeleted = isDeleted,
                includingTags = includingTags,
                excludingTags = excludingTags,
                dataType = type,
                aroundMessageId = null,
                limit = limit,
                sortBy = sortOption.apiKey,
                token = null
            ).flatMap { dto ->
                MessageLocalDataStore()
                    .hardDeleteAllFromSubChannel(subChannelId)
                    .andThen(fetchMessageMarker(dto))
                    .andThen(MessageQueryPersister().persist(dto))
                    .andThen(Single.just(dto))
            }
            .map { dto ->
                CommentLoadResult(
                    token = dto.token?.next ?: "",
                    ids = dto.messages.map { it.messageId }
                )
            }
    }

    /**
     * Loads a later page with the given token. Nothing is deleted here, so the new page is added
     * to what the first page left in the cache. The limit is sent as null, leaving the page size
     * to the server.
     */
    fun loadMessages(
        subChannelId: String,
        sortOption: AmityMessageQuerySortOption,
        parentId: String?,
        isFilterByParentId: Boolean,
        isDeleted: Boolean?,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        type: String?,
        token: String
    ): Single<CommentLoadResult> {
        return MessageRemoteDataStore()
            .queryMessages(
                subChannelId = subChannelId,
                filterByParentId = isFilterByParentId,
                parentId = parentId,
                isDeleted = isDeleted,
                includingTags = includingTags,
                excludingTags = excludingTags,
                dataType = type,
                aroundMessageId = null,
                limit = null,
                sortBy = sortOption.apiKey,
                token = token
            ).flatMap { dto ->
                fetchMessageMarker(dto)
                .andThen(MessageQueryPersister().persist(dto))
                .andThen(Single.just(dto))
            }
            .map { dto ->
                CommentLoadResult(
                    token = dto.token?.next ?: "",
                    ids = dto.messages.map { it.messageId }
                )
            }
    }

    /**
     * Builds a paged stream in which MessageMediator fills the cache from the server and a local
     * paging source reads the cache, so every page is served from the database.
     */
    fun getMessagePagingData(
        subChannelId: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?,
        aroundMessageId: String?,
        sortOption: AmityMessageQuerySortOption,
        type: AmityMessage.DataType?,
    ): Flowable<PagingData<AmityMessage>> {

        // A random nonce is created only for queries around a specific message, and the same value
        // goes to both the mediator and the paging source so they refer to the same query; each
        // call gets a new one.
        val nonce: String? = if (aroundMessageId != null) UUID.randomUUID().toString() else null
        val messageMediator =  MessageMediator(
            subChannelId = subChannelId,
            isFilterByParentId = isFilterByParentId,
            parentId = parentId,
            includingTags = includingTags,
            excludingTags = excludingTags,
            isDeleted = isDeleted,
            sortOption = sortOption,
            type = type?.apiKey,
            aroundMessageId = aroundMessageId,
            uniqueId = nonce
        )

        // Pages are 40 items with placeholders enabled. The factory builds a new paging source
        // whenever the Paging library asks for one, using the same filters that were given to the
        // mediator.
        val pager = DynamicQueryStreamPagerCreator(
            config = PagingConfig(pageSize = defaultPageSize, enablePlaceholders = true),
            mediator = messageMediator,
            pagingSourceFactory = {
                MessageLocalDataStore().getMessagePagingSource(
                    subChannelId = subChannelId,
                    isFilterByParentId = isFilterByParentId,
                    parentId = parentId,
                    includingTags = includingTags,
                    excludingTags = excludingTags,
                    isDeleted = isDeleted,
                    sortOption = sortOption,
                    dataType = type?.apiKey,
                    aroundMessageId = aroundMessageId,
                    uniqueId = nonce
                )
            },
            modelMapper = MessageModelMapper()
        )
        // The pager's output is bridged to an RxJava 3 Flowable for callers.
        return pager.create().toRx3()
    }

    /**
     * Streams the newest cached message that matches the filters, with the key creator and nonce
     * passed through to the local store; isUnsyncedOnly defaults to false.
     */
    fun getLatestMessage(
        subChannelId: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?,
        type: String?,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int,
        isUnsyncedOnly: Boolean = false,
    ): Flowable<AmityMessage> {
        return MessageLocalDataStore().getLatestMessage(
            subChannelId,
            isFilterByParentId,
            parentId,
            includingTags,
            excludingTags,
            isDeleted,
            type,
            dynamicQueryStreamKeyCreator,
            nonce,
            isUnsyncedOnly = isUnsyncedOnly
        ).map { message ->
            MessageModelMapper().map(message)
        }
    }

    /**
     * Asks the server whether the current user flagged the message; nothing is read from or
     * written to the cache.
     */
    fun isFlaggedByMe(messageId: String): Single<Boolean> {
        return MessageFlagRemoteDataStore().isFlaggedByMe(messageId)
            .map {
                // If the reply lacks the key, get returns null and asBoolean throws, which map
                // turns into an error on the Single.
                it["isFlagByMe"].asBoolean
            }
    }

    /**
     * Page size used by getMessagePagingData's PagingConfig.
     */
    private val defaultPageSize = 40

    /**
     * Delegates a marker hash change for one message to the local store; unlike most methods here,
     * it does not return an Rx type.
     */
    internal fun updateMarkerHash(messageId: String, hash: Int) {
        MessageLocalDataStore().updateMarkerHash(messageId, hash)
    }

    /**
     * Fetches markers only for messages whose channel type supports marker sync. Example: a reply
     * of three messages, one of them in a supported channel, requests markers for that single id;
     * with none supported, no request is made. Errors are swallowed so that marker trouble never
     * blocks persisting the messages.
     */
    private fun fetchMessageMarker(dto: MessageQueryDto): Completable {
        val messageIds = dto.messages
            .filter { message -> MarkerSyncEngine.isMarkerSyncSupport(message.channelType) }
            .map { message -> message.messageId }
        return if(messageIds.isEmpty()) {
            Completable.complete()
        } else {
            MessageMarkerRepository().fetchMessageMarker(messageIds)
        }.onErrorComplete()    }

    /**
     * The cleanup is deferred until subscription because fromCallable runs its block only then, on
     * the subscriber's scheduler.
     */
    fun deleteFailedMessages(): Completable {
        return Completable.fromCallable {
            MessageLocalDataStore().cleanUpFailedMessages()
        }
    }

    /**
     * Delegates to the local store, which returns cached message ids around the given message.
     */
    fun findCacheAroundMessageId(messageId: String): Single<List<String>> {
        return MessageLocalDataStore().findCacheAroundMessage(messageId = messageId)
    }
}
