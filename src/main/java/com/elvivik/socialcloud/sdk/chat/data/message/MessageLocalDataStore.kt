/*
 * Stores and reads chat messages in the local user database by wrapping its message DAO and paging
 * DAO, returning RxJava types for most writes and streams and plain values for a few direct
 * lookups. Every entity carries both a messageId and a uniqueId. saveMessages and createMessage
 * keep these two ids lined up so that a locally created message and later copies of it point at
 * one local id. saveMessages, createMessage, updateMessageState and hasInLocal move their work to
 * the IO scheduler. The other calls run their DAO work on whatever thread or scheduler the caller
 * uses.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import android.net.Uri
import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.DateTime

internal class MessageLocalDataStore {

    fun saveMessages(messages: List<EkoMessageEntity>) =
        Completable.fromAction {
            // Entities are split by whether their two ids differ or match, because each group is
            // reconciled against a different stored lookup before anything is written.
            val routingMessages = messages.filter { it.messageId != it.uniqueId }
            val nativeMessages = messages.filter { it.messageId == it.uniqueId }
            val entities = mutableListOf<EkoMessageEntity>()
            nativeMessages.forEach { message ->
                val entity = UserDatabase.get().messageDao().getByMessageIdNow(message.messageId)
                // A message whose ids match takes the uniqueId of any stored row with the same
                // messageId, so it lines up with that row's local id instead of keeping its own.
                entity?.let { message.uniqueId = it.uniqueId }
                entities.add(message)
            }
            routingMessages.forEach { message ->
                val updatedMsg = UserDatabase.get().messageDao().getByIdNow(message.uniqueId)
                updatedMsg?.let {
                    if (it.uniqueId == it.messageId) {
                        // If the stored row has matching ids and the incoming message has no
                        // updatedAt or an older one, the stored timestamps win. For example,
                        // stored updatedAt 10:05 against incoming 10:00 gives the incoming message
                        // 10:05 and the stored createdAt.
                        if (message.updatedAt == null || message.updatedAt!!.isBefore(it.updatedAt)) {
                            message.createdAt = it.createdAt
                            message.updatedAt = it.updatedAt
                        }
                    }
                } ?: run { message.uniqueId = message.messageId }
                entities.add(message)
            }
            // All reconciled entities go to the DAO in one save call: matching-id entities first,
            // then differing-id ones.
            UserDatabase.get()
                .messageDao()
                .save(entities)
        }
            .subscribeOn(Schedulers.io())

    fun createMessage(
        subChannelId: String,
        parentId: String?,
        type: String,
        data: JsonObject?,
        metadata: JsonObject?,
        tags: AmityTags,
        fileUri: Uri?,
        mentionees: List<AmityMentioneeTarget>
    ) =
        Single
            .fromCallable {
                // The new entity's messageId is copied from its uniqueId as it is after
                // construction, so until the server assigns an id both ids are equal.
                val messageEntity = EkoMessageEntity()
                messageEntity.apply {
                    this.subChannelId = subChannelId
                    this.messageId = uniqueId
                    this.userId = AmityCoreClient.getUserId()
                    this.parentId = parentId
                    this.type = type
                    // data is deep-copied so that adding fileId below does not change the caller's
                    // JsonObject. metadata is not copied.
                    this.data = data?.deepCopy()
                    this.metadata = metadata
                    this.tags = tags
                    this.mentionees = MessageMentionMapper().map(mentionees)
                    this.syncState = AmityMessage.State.CREATED.stateName
                    val now = DateTime.now()
                    createdAt = now
                    updatedAt = now
                    editedAt = now
                    // fileId is added only when a file is attached and data is non-null, and its
                    // value is the local messageId.
                    if (fileUri != null) this.data?.addProperty("fileId", messageId)
                }

                kotlin.run {
                    val messageDao = UserDatabase.get().messageDao()
                    val highestSegment = messageDao.getHighestSegment(messageEntity.subChannelId)
                    // The new message is placed two segments above the highest existing segment in
                    // the sub-channel. For example, a highest segment of 10 gives 12.
                    messageEntity.channelSegment = highestSegment + 2
                    messageDao.insert(messageEntity)
                }
                messageEntity
            }
            .subscribeOn(Schedulers.io())

    fun getMessage(messageId: String): EkoMessageEntity? =
        UserDatabase.get()
            .messageDao()
            .getByMessageIdNow(messageId)

    fun getMessageUniqueId(messageId: String) =
        UserDatabase.get()
            .messageDao()
            .getUniqueIdByMessageId(messageId)

    /**
     * The DAO call is subscribed on the IO scheduler here, so callers need not pick a scheduler.
     */
    fun updateMessageState(messageId: String, state: AmityMessage.State) =
        UserDatabase.get()
            .messageDao()
            .updateSyncState(messageId, state.stateName)
            .subscribeOn(Schedulers.io())

    fun observeLatestMessage(subChannelId: String, isDeleted: Boolean?) =
        UserDatabase.get()
            .messageDao()
            .getLatestMessage(subChannelId, isDeleted)

    fun observeMessage(messageId: String): Flowable<EkoMessageEntity> =
        UserDatabase.get()
            .messageDao()
            .getById(messageId)

    fun hardDeleteAllFromSubChannel(subChannelId: String): Completable =
        Completable.fromAction {
            UserDatabase.get()
                .messageDao()
                .hardDeleteAllFromChannel(subChannelId)
        }

    fun hardDeleteMessage(messageId: String): Completable =
        UserDatabase.get()
            .messageDao()
            .hardDeleteMessage(messageId)


    fun observeMessages(
        channelId: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?,
        type: String?,
        sortOption: AmityMessageQuerySortOption
    ): Flowable<List<EkoMessageEntity>> {
        // A null type is passed as an empty list and a non-null type as a one-element list.
        return UserDatabase.get().messageDao()
            .observeMessages(
                subChannelId = channelId,
                isFilterByParentId = isFilterByParentId,
                parentId = parentId,
                includingTags = includingTags,
                excludingTags = excludingTags,
                isDeleted = isDeleted,
                type = type?.let { listOf(it) } ?: listOf(),
                sortOption = sortOption
            )
    }

    fun getMessagePagingSource(
        subChannelId: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?,
        sortOption: AmityMessageQuerySortOption,
        dataType: String?,
        aroundMessageId: String?,
        uniqueId: String? = null
    ): PagingSource<Int, EkoMessageEntity> {
        return UserDatabase
            .get()
            .messagePagingDao()
            .getMessagePagingSource(
                subChannelId = subChannelId,
                isFilterByParentId = isFilterByParentId,
                parentId = parentId,
                includingTags = includingTags,
                excludingTags = excludingTags,
                isDeleted = isDeleted,
                sortOption = sortOption,
                dataType = dataType,
                aroundMessageId = aroundMessageId,
                uniqueId = uniqueId
            )
    }

    /**
     * One of four DAO queries is chosen by two things: whether only unsynced messages are wanted,
     * and whether type is null. Each tag set is passed both as an is-not-empty flag and as an
     * array, and the key creator's map hash and nonce are also passed. The two queries that are
     * not limited to unsynced messages also get DateTime.now(), taken at the moment this method is
     * called.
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
    ): Flowable<EkoMessageEntity> =
        if (isUnsyncedOnly) {
            // The query hash is computed from the key creator's map, so identical query parameters
            // give the same hash.
            type?.let {
                UserDatabase.get().messageDao().getLatestUnsyncMessageWithTypeImpl(
                    subChannelId, isFilterByParentId, parentId,
                    includingTags.isNotEmpty(), includingTags.toTypedArray(),
                    excludingTags.isNotEmpty(), excludingTags.toTypedArray(),
                    isDeleted, listOf(it), dynamicQueryStreamKeyCreator.toMap().hashCode(), nonce
                )
            } ?: UserDatabase.get().messageDao().getLatestUnsyncMessageImpl(
                subChannelId, isFilterByParentId, parentId,
                includingTags.isNotEmpty(), includingTags.toTypedArray(),
                excludingTags.isNotEmpty(), excludingTags.toTypedArray(),
                isDeleted, dynamicQueryStreamKeyCreator.toMap().hashCode(), nonce
            )
        } else {
            // A non-null type selects the typed query with a one-element type list. A null type
            // falls through to the query without a type filter.
            type?.let {
                UserDatabase.get().messageDao().getLatestMessageWithTypeImpl(
                    subChannelId, isFilterByParentId, parentId,
                    includingTags.isNotEmpty(), includingTags.toTypedArray(),
                    excludingTags.isNotEmpty(), excludingTags.toTypedArray(),
                    isDeleted, listOf(it), dynamicQueryStreamKeyCreator.toMap().hashCode(), nonce, DateTime.now()
                )
            } ?: UserDatabase.get().messageDao().getLatestMessageImpl(
                subChannelId, isFilterByParentId, parentId,
                includingTags.isNotEmpty(), includingTags.toTypedArray(),
                excludingTags.isNotEmpty(), excludingTags.toTypedArray(),
                isDeleted, dynamicQueryStreamKeyCreator.toMap().hashCode(), nonce, DateTime.now()
            )
        }

    fun notifyUserUpdate(userId: String) {
        UserDatabase.get().messageDao().updateUser(userId)
    }

    /**
     * Blocks the calling thread until the lookup finishes on the IO scheduler. It returns true
     * only when a row with this messageId exists.
     */
    fun hasInLocal(messageId: String): Boolean {
        var isExistInDb = false
        Completable.fromCallable {
            val entity = UserDatabase
                .get()
                .messageDao()
                .getByMessageIdNow(messageId)
            if (entity != null) {
                // The callable writes to this captured local. Its value is read only after
                // blockingAwait returns.
                isExistInDb = true
            }
            Unit
        }.subscribeOn(Schedulers.io()).blockingAwait()

        return isExistInDb
    }

    fun updateMarkerHash(messageId: String, hash: Int){
        UserDatabase.get()
            .messageDao()
            .updateMarkerHash(messageId, hash)
    }

    fun cleanUpFailedMessages(){
        UserDatabase.get()
            .messageDao()
            .cleanUpFailedMessages()
    }

    /**
     * Returns stored messageIds in this order: the messages before the target, then the target,
     * then the messages after it, each as the DAO returns them. If the target is not stored
     * locally, the result is an empty list.
     */
    fun findCacheAroundMessage(messageId : String): Single<List<String>> = Single.fromCallable {
        val foundMessage = UserDatabase.get().messageDao().getByMessageIdNow(messageId)
        val listOfIds = mutableListOf<String>()
        if (foundMessage != null) {
            val beforeMessages =
                UserDatabase.get().messageDao().getCacheBeforeMessageId(messageId)
            listOfIds.addAll(beforeMessages.map { it.messageId })
            listOfIds.add(foundMessage.messageId)
            val afterMessages =
                UserDatabase.get().messageDao().getCacheAfterMessageId(messageId)
            listOfIds.addAll(afterMessages.map { it.messageId })
        }
        listOfIds
    }

}
