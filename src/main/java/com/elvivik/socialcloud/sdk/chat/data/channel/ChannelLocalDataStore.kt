/*
 * Reads and writes cached channel rows through the channel DAO, looking up UserDatabase on every
 * call. Writes wrapped in Completable.fromAction run only when subscribed, on the subscriber's
 * thread. The plain getters and updateMarkerHash run at once on the calling thread.
 * getLatestChannel turns a channel query's options into the DAO's flat arguments for a stream of
 * the newest matching row.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

internal class ChannelLocalDataStore {

    fun saveChannels(channels: List<EkoChannelEntity>): Completable {
        return Completable.fromAction {
            UserDatabase.get().channelDao().save(channels)
        }
    }

    fun getChannel(channelId: String): EkoChannelEntity? {
        return UserDatabase.get().channelDao().getByIdNow(channelId)
    }

    fun observeChannel(channelId: String): Flowable<EkoChannelEntity> {
        return UserDatabase.get().channelDao().getChannelImpl(channelId).map { it as EkoChannelEntity }
    }

    fun getChannels(channelIds: List<String>): List<EkoChannelEntity> {
        return UserDatabase.get().channelDao().getByIdsNow(channelIds)
    }

    fun hasInLocal(channelId: String): Boolean {
        // True only when a cached row exists; the server is never asked.
        return getChannel(channelId) != null
    }

    fun getMessagePreviewId(channelId: String): String? {
        return UserDatabase.get().channelDao().getMessagePreviewId(channelId)
    }

    fun notifyChanges(channelId: String): Completable {
        return Completable.fromAction {
            UserDatabase.get().channelDao().notifyChanges(channelId)
        }
    }

    fun updateLastActivity(channelId: String): Completable {
        return Completable.fromAction {
            // Stamps the channel with the time the action runs, not the time the Completable was
            // created.
            UserDatabase.get().channelDao().updateLastActivity(channelId, DateTime.now())
        }
    }

    fun updateMarkerHash(channelId: String, hash: Int) {
        UserDatabase.get().channelDao().updateMarkerHash(channelId, hash)
    }

    /**
     * The newest channel of a query stream, for its reactor; ALL does not filter on membership.
     */
    fun getLatestChannel(
        types: Set<AmityChannel.Type>,
        filter: AmityChannelFilter,
        userId: String,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<EkoChannelEntity> {
        // Each tag list is passed with a flag that is true only when the list is non-empty; for
        // example, an empty excludingTags gives false and an empty array. The key creator is
        // reduced to the hashCode of its map. The time is read when this method is called, not
        // when the stream emits.
        return UserDatabase.get().channelDao().getLatestChannelImpl(
            ChannelHelper.getChannelTypes(types).toTypedArray(),
            filter != AmityChannelFilter.ALL,
            userId,
            filter.memberships.toTypedArray(),
            includingTags.isNotEmpty(),
            includingTags.toTypedArray(),
            excludingTags.isNotEmpty(),
            excludingTags.toTypedArray(),
            isDeleted,
            dynamicQueryStreamKeyCreator.toMap().hashCode(),
            nonce,
            DateTime.now()
        )
    }
}
