/*
 * Reads and writes message preview entities through the message preview DAO of UserDatabase. Each
 * call fetches the database with UserDatabase.get() at the moment it runs. Saves and the
 * sub-channel update are deferred in Completables, while reads, deletes and clears run at once on
 * the calling thread.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.preview

import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.MessagePreviewEntity
import io.reactivex.rxjava3.core.Completable
import org.joda.time.DateTime

class MessagePreviewLocalDataStore {

    fun getMessagePreview(messagePreviewId: String): MessagePreviewEntity? {
        return UserDatabase.get().messagePreviewDao().getByIdMessageIdNow(messagePreviewId)
    }

    fun getMessagePreviewByChannelId(channelId: String): MessagePreviewEntity? {
        return UserDatabase.get().messagePreviewDao().getByChannelId(channelId)
    }

    fun getMessagePreviewBySubChannelId(subChannelId: String): MessagePreviewEntity? {
        return UserDatabase.get().messagePreviewDao().getByIdNow_2(subChannelId)
    }

    /**
     * The write happens only when the returned Completable is subscribed; merely calling this
     * method stores nothing.
     */
    fun saveMessagePreviews(messagePreviews: List<MessagePreviewEntity>): Completable {
        return Completable.fromAction { UserDatabase.get().messagePreviewDao().save(messagePreviews) }
    }

    fun saveMessagePreview(messagePreview: MessagePreviewEntity): Completable {
        // Wraps the single entity in a list so it goes through the same DAO save as batch writes.
        return Completable.fromAction { UserDatabase.get().messagePreviewDao().save(listOf(messagePreview)) }
    }

    fun deleteMessagePreview(messagePreviewId: String) {
        UserDatabase.get().messagePreviewDao().deleteById(messagePreviewId)
    }

    /**
     * Changes the sub-channel name and update time on stored previews for this subChannelId, again
     * only when subscribed.
     */
    fun updateSubChannelInfo(subChannelId: String, subChannelName: String, subChannelUpdatedAt: DateTime): Completable {
        return Completable.fromAction {
            UserDatabase.get().messagePreviewDao().updateSubChannelInfo(subChannelId, subChannelName, subChannelUpdatedAt)
        }
    }

    fun clearDeletedMessagePreviews() {
        UserDatabase.get().messagePreviewDao().clearDeletedMessagePreviews()
    }

    fun clearAllMessagePreviews() {
        UserDatabase.get().messagePreviewDao().deleteAll()
    }

}
