package com.elvivik.socialcloud.sdk.chat.data.subchannel

import androidx.paging.PagingSource

import com.syvavia.ekosdk.internal.SubChannelEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.joda.time.DateTime

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException

/**
 * Local data store for SubChannel (Thread) operations
 * Handles all Room database operations for threads
 */
class SubChannelLocalDataStore {

    /**
     * Check if a thread exists in local database
     */
    fun hasInLocal(subChannelId: String): Boolean {
        return UserDatabase.get().subChannelDao().getByIdNow(subChannelId) != null
    }

    /**
     * Save sub-channels to local database
     */
    fun saveSubChannels(subChannels: List<SubChannelEntity>): Completable {
        return Completable.fromAction {
            UserDatabase.get().subChannelDao().save(subChannels)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Get sub-channel by ID from local database
     */
    fun getSubChannel(subChannelId: String): SubChannelEntity? {
        // The callable runs on the io scheduler while the caller blocks in blockingAwait, so this
        // call blocks the calling thread until the read finishes.
        var subChannel: SubChannelEntity? = null
        Completable.fromCallable {
            // When no row exists, subChannel stays null and null is returned.
            UserDatabase.get().subChannelDao().getByIdNow(subChannelId)?.let {
                subChannel = it
            }
        }.subscribeOn(Schedulers.io())
            .blockingAwait()
        return subChannel
    }

    /**
     * Observe sub-channel changes; errors with ITEM_NOT_FOUND when the thread is absent
     */
    fun observe(subChannelId: String): Flowable<SubChannelEntity> {
        // The DAO emits a list; an empty emission becomes an ITEM_NOT_FOUND error, which
        // terminates this Flowable rather than skipping.
        return UserDatabase.get().subChannelDao().observeSubChanel(subChannelId)
            .map {
                if (it.isEmpty()) {
                    throw AmityException.create("item not found", null, AmityError.ITEM_NOT_FOUND)
                } else {
                    // Only the first row is used if several match the id.
                    it[0]
                }
            }
    }

    /**
     * Hard delete a thread from local database (permanent)
     * Note: Use softDelete() for standard delete operations
     */
    fun hardDelete(subChannelId: String): Completable {
        // Unlike the update methods, this returns the DAO's Completable directly, without an io
        // scheduler applied here.
        return UserDatabase.get().subChannelDao().deleteById(subChannelId)
    }

    /**
     * Soft delete a thread from local database
     */
    fun softDelete(subChannelId: String): Completable {
        return UserDatabase.get().subChannelDao().softDeleteById(subChannelId)
    }

    /**
     * Get paging source for threads
     */
    fun getSubChannelPagingSource(channelId: String, isDeleted: Boolean): PagingSource<Int, SubChannelEntity> {
        return UserDatabase.get().subChannelPagingDao().getSubChannelPagingSource(channelId, isDeleted)
    }

    /**
     * Get latest sub-channel
     */
    fun getLatestSubChannel(
        isDeleted: Boolean,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<SubChannelEntity> {
        // The query key is reduced to the hash of its map, so two creators with equal maps share
        // the same stream key.
        return UserDatabase.get().subChannelDao().getLatestSubChannel(
            isDeleted,
            dynamicQueryStreamKeyCreator.toMap().hashCode(),
            nonce,
            DateTime.now()
        )
    }

    /**
     * Update marker hash
     *
     * @param subChannelId Thread ID to update
     * @param hash Hash value to store
     */
    fun updateMarkerHash(subChannelId: String, hash: Int) {
        // Runs synchronously on the caller's thread; callers must already be off the main thread.
        UserDatabase.get().subChannelDao().updateMarkerHash(subChannelId, hash)
    }

    /**
     * Update user marker hash
     *
     * @param subChannelId Thread ID to update
     * @param hash Hash value to store
     */
    fun updateUserMarkerHash(subChannelId: String, hash: Int) {
        UserDatabase.get().subChannelDao().updateUserMarkerHash(subChannelId, hash)
    }

    /**
     * Update lastActivity to current time
     */
    fun updateLastActivity(subChannelId: String): Completable {
        return Completable.fromAction {
            // The timestamp is taken when the Completable runs, not when it is created.
            val now = DateTime.now()
            UserDatabase.get().subChannelDao().updateLastActivity(subChannelId, now)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Update latest message ID
     */
    fun updateLatestMessage(subChannelId: String, messageId: String): Completable {
        return Completable.fromAction {
            UserDatabase.get().subChannelDao().updateLatestMessage(subChannelId, messageId)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Update message preview ID
     */
    fun updateMessagePreview(subChannelId: String, messagePreviewId: String): Completable {
        return Completable.fromAction {
            UserDatabase.get().subChannelDao().updateMessagePreview(subChannelId, messagePreviewId)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Notify observers of thread changes
     */
    fun notifyChanges(subChannelId: String) {
        UserDatabase.get().subChannelDao().notifyChanges(subChannelId)
    }

    /**
     * Notify observers of thread list changes
     */
    fun notifySubChannelsChanges(subChannelIds: List<String>) {
        // An empty id list is skipped so no change notification is sent for nothing.
        if (subChannelIds.isNotEmpty()) {
            // The list's hashCode is passed alongside the ids; the same ids in a different order
            // give a different hash.
            UserDatabase.get().subChannelDao().notifySubChannelsChanges(subChannelIds, subChannelIds.hashCode())
        }
    }
}
