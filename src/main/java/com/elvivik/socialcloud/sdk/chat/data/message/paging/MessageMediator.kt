/*
 * Pages a sub-channel's messages from the remote store into the local cache for one set of query
 * filters, built on DynamicQueryStreamMediator. The first page request can first register cached
 * messages around aroundMessageId as paging ids, and later pages are fetched by server token. Each
 * response has its message markers fetched before it is persisted, then it becomes a query token
 * whose ids are local unique ids. The key creator and nonce 118 must match MessagePagingDao so
 * both sides use the same keys. Live latest-message updates are passed on only once the newest end
 * of the list is loaded.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.paging

import androidx.annotation.Keep

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.chat.data.marker.message.MessageMarkerRepository
import com.elvivik.socialcloud.sdk.chat.data.message.MessageLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.message.MessageQueryPersister
import com.elvivik.socialcloud.sdk.chat.data.message.MessageRemoteDataStore
import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxjava3.core.Completable

@Keep
internal class MessageMediator(
    private val subChannelId: String,
    private val isFilterByParentId: Boolean,
    private val parentId: String?,
    private val includingTags: AmityTags,
    private val excludingTags: AmityTags,
    private val isDeleted: Boolean?,
    private val sortOption: AmityMessageQuerySortOption,
    private val type: String?,
    private val aroundMessageId: String?,
    private val uniqueId: String? = null,
) : DynamicQueryStreamMediator<EkoMessageEntity, MessageQueryDto, AmityMessage>(
    nonce = 118,
    dynamicQueryStreamKeyCreator = MessageKeyCreator(
        subChannelId = subChannelId,
        isFilterByParentId = isFilterByParentId,
        parentId = parentId,
        includingTags = includingTags,
        excludingTags = excludingTags,
        isDeleted = isDeleted,
        sortOption = sortOption,
        queryType = type,
        aroundMessageId = aroundMessageId,
        uniqueId = uniqueId
    )
) {

    /**
     * Seeds paging ids from cached messages around aroundMessageId; with no anchor there is
     * nothing to seed, so it completes at once.
     */
    private fun initializeCache(): Completable {
        return if (aroundMessageId == null) {
            Completable.complete()
        } else {
            MessageRepository()
                .findCacheAroundMessageId(aroundMessageId)
                .flatMapCompletable {
                    Completable.fromCallable {
                        it.forEach { item ->
                            insertPagingIds(item)
                        }
                    }
                }
        }
    }

    /**
     * A next page exists while the last stored token still holds a next token.
     */
    private fun hasNextPage(): Boolean {
        // blockingGet blocks the calling thread until the DAO answers; with no stored token the
        // result is false.
        return tokenDao.getLastQueryToken(queryParameters, nonce).blockingGet()?.next != null
    }

    /**
     * A previous page exists while the first stored token still holds a previous token.
     */
    private fun hasPreviousPage(): Boolean {
        return tokenDao.getFirstQueryToken(queryParameters, nonce).blockingGet()?.previous != null
    }

    /**
     * With FIRST_CREATED the newest messages sit behind the next token, and with LAST_CREATED
     * behind the previous token; any other sort option always yields false.
     */
    private fun hasLoadedHighestPage(): Boolean {
        return (sortOption == AmityMessageQuerySortOption.FIRST_CREATED && !hasNextPage()) ||
                (sortOption == AmityMessageQuerySortOption.LAST_CREATED && !hasPreviousPage())
    }

    /**
     * Merges the local and remote latest-message streams for these same filters. The unsynced-only
     * flag is the only difference between them.
     */
    override fun provideReactorPublisher(): Flowable<AmityMessage> {
        val latestLocalMessage = MessageRepository().getLatestMessage(
            subChannelId = subChannelId,
            isFilterByParentId = isFilterByParentId,
            parentId = parentId,
            includingTags = includingTags,
            excludingTags = excludingTags,
            isDeleted = isDeleted,
            type = type,
            dynamicQueryStreamKeyCreator = dynamicQueryStreamKeyCreator,
            nonce = nonce,
            isUnsyncedOnly = true,
        ).toRx2()
        val latestRemoteMessage = MessageRepository().getLatestMessage(
            subChannelId = subChannelId,
            isFilterByParentId = isFilterByParentId,
            parentId = parentId,
            includingTags = includingTags,
            excludingTags = excludingTags,
            isDeleted = isDeleted,
            type = type,
            dynamicQueryStreamKeyCreator = dynamicQueryStreamKeyCreator,
            nonce = nonce,
            isUnsyncedOnly = false,
        ).toRx2()

        // skipWhile drops latest-message emissions while newer pages are still unloaded, so the
        // list does not jump to the live end early. Once one item passes, all later items pass
        // even if the check would fail again.
        return Flowable.merge(latestLocalMessage, latestRemoteMessage).skipWhile {
            !hasLoadedHighestPage()
        }
    }

    override fun getFirstPageRequest(pageSize: Int): Single<MessageQueryDto> {
        // Seeding must finish before the request is built, and defer keeps getRequest from running
        // until then.
        return initializeCache().toRx2().andThen(
            Single.defer {
                getRequest(limit = pageSize)
            }
        )
    }

    /**
     * Token requests send no limit, and aroundMessageId is still sent with them because getRequest
     * always passes it.
     */
    override fun getFetchByTokenRequest(token: String): Single<MessageQueryDto> {
        return getRequest(token = token)
    }

    private fun getRequest(
        limit: Int? = null,
        token: String? = null,
    ): Single<MessageQueryDto> {
        return MessageRemoteDataStore().queryMessages(
            subChannelId = subChannelId,
            filterByParentId = isFilterByParentId,
            parentId = parentId,
            isDeleted = isDeleted,
            includingTags = includingTags,
            excludingTags = excludingTags,
            dataType = type,
            aroundMessageId = aroundMessageId,
            limit = limit,
            sortBy = sortOption.apiKey,
            token = token
        ).toRx2()
    }

    /**
     * An empty page skips the marker fetch. Marker errors are swallowed by onErrorComplete, so a
     * failed marker call never stops the messages from being persisted.
     */
    override fun persistResponse(dto: MessageQueryDto): io.reactivex.Completable {
        val messageIds = dto.messages.map { it.messageId }
        return (if (messageIds.isEmpty())
            Completable.complete()
        else
            MessageMarkerRepository().fetchMessageMarker(messageIds)
                .onErrorComplete())
            .andThen(MessageQueryPersister().persist(dto))
            .toRx2()
    }

    /**
     * A null message list gives a token with no ids. Each id becomes the stored unique id when one
     * exists, or else the server message id, so it matches the uniqueId primary key the DAO pages
     * on.
     */
    override fun convertResponseToQueryToken(dto: MessageQueryDto): DynamicQueryStreamQueryToken {
        return DynamicQueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.token?.next,
            dto.token?.previous,
            dto.messages?.map {
                MessageLocalDataStore().getMessageUniqueId(it.messageId) ?: it.messageId
            } ?: emptyList())
    }

    /**
     * Always true, so every load goes to the remote store rather than relying on cached pages.
     */
    override fun forceRefresh(): Boolean {
        return true
    }
}
