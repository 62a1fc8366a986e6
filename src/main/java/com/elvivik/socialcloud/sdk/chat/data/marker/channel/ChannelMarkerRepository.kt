/*
 * Fetches the current user's markers for a set of channels from the marker service. It stores the
 * channel markers locally first, then the user markers.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.channel

import com.elvivik.socialcloud.sdk.chat.data.marker.message.MessageMarkerApi
import com.elvivik.socialcloud.sdk.chat.data.marker.user.UserMarkerEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.marker.user.UserMarkerLocalDataStore
import com.elvivik.socialcloud.sdk.core.CoreClient
import com.syvavia.ekosdk.internal.ChannelMarkerEntity
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.data.UserDatabase
import io.reactivex.rxjava3.core.Completable

internal class ChannelMarkerRepository {

    /**
     * Fetches and stores the user's markers of the given channels; nothing is asked when unread
     * counts are off or no channel is given.
     */
    fun fetchChannelMarker(channelIds: List<String>): Completable {
        if (channelIds.isEmpty() || !CoreClient.isUnreadCountEnable()) return Completable.complete()
        // The API client is obtained first and then the query is sent. Channel markers are saved
        // before user markers, and a failure at any step ends the chain, leaving the later saves
        // undone.
        return AmityHttpClient.get(MessageMarkerApi::class)
            .flatMap { it.queryChannelMarkers(channelIds) }
            .flatMapCompletable { dto ->
                saveChannelMarkers(ChannelMarkerEntityMapper().map(dto.channelMarkers))
                    .andThen(UserMarkerLocalDataStore().saveUserMarkers(UserMarkerEntityMapper().map(dto.userMarkers)))
            }
    }

    /**
     * The database write happens when the Completable is subscribed, not when this method is
     * called.
     */
    fun saveChannelMarkers(markers: List<ChannelMarkerEntity>): Completable {
        return Completable.fromAction {
            UserDatabase.get().channelMarkerDao().save(markers)
        }
    }
}
