/*
 * Gives callers one entry point for message preview storage by forwarding every call to a new
 * MessagePreviewLocalDataStore. Only getMessagePreview converts its result to AmityMessagePreview;
 * the other reads return raw entities.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.preview

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessagePreview
import com.syvavia.ekosdk.internal.data.model.MessagePreviewEntity
import io.reactivex.rxjava3.core.Completable
import org.joda.time.DateTime

class MessagePreviewRepository {

    /**
     * Returns null when no preview with this id is stored; otherwise the entity is mapped with
     * MessagePreviewModelMapper.
     */
    fun getMessagePreview(messagePreviewId: String): AmityMessagePreview? {
        return MessagePreviewLocalDataStore().getMessagePreview(messagePreviewId)?.let {
            MessagePreviewModelMapper().map(it)
        }
    }

    fun getMessagePreviewByChannelId(channelId: String): MessagePreviewEntity? {
        return MessagePreviewLocalDataStore().getMessagePreviewByChannelId(channelId)
    }

    fun getMessagePreviewBySubChannelId(subChannelId: String): MessagePreviewEntity? {
        return MessagePreviewLocalDataStore().getMessagePreviewBySubChannelId(subChannelId)
    }

    /**
     * The returned Completable must be subscribed for the write to happen.
     */
    fun saveMessagePreviews(messagePreviews: List<MessagePreviewEntity>): Completable {
        return MessagePreviewLocalDataStore().saveMessagePreviews(messagePreviews)
    }

    fun saveMessagePreview(messagePreview: MessagePreviewEntity): Completable {
        return MessagePreviewLocalDataStore().saveMessagePreview(messagePreview)
    }

    fun deleteMessagePreview(messagePreviewId: String) {
        MessagePreviewLocalDataStore().deleteMessagePreview(messagePreviewId)
    }

    /**
     * Deferred like the saves, so nothing changes until the Completable is subscribed.
     */
    fun updateSubChannelInfo(subChannelId: String, subChannelName: String, subChannelUpdatedAt: DateTime): Completable {
        return MessagePreviewLocalDataStore().updateSubChannelInfo(subChannelId, subChannelName, subChannelUpdatedAt)
    }

    fun clearDeletedMessagePreviews() {
        MessagePreviewLocalDataStore().clearDeletedMessagePreviews()
    }

    fun clearAllMessagePreviews() {
        MessagePreviewLocalDataStore().clearAllMessagePreviews()
    }
}
