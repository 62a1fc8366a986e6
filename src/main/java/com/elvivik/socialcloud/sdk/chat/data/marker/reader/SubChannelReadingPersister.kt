/*
 * Writes a SubChannelMarkingDto into local storage as one sequential Completable. Sub-channel,
 * user sub-channel, channel and user markers are mapped and saved in that order. After that, a
 * hash of each sub-channel, user sub-channel and channel marker is recorded against its owner.
 * Each andThen step starts only after the previous one completes, so a failure skips every later
 * save and all hash updates.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.reader

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.chat.data.marker.channel.ChannelMarkerEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.marker.subchannel.SubChannelMarkerEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.marker.subchannel.SubChannelMarkerLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.marker.subchannel.UserSubChannelMarkerEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.marker.user.UserMarkerEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.marker.user.UserMarkerLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRepository
import com.elvivik.socialcloud.sdk.chat.domain.marker.channel.SaveChannelMarkerUseCase
import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.syvavia.ekosdk.internal.api.dto.SubChannelMarkingDto
import io.reactivex.rxjava3.core.Completable

internal class SubChannelReadingPersister : QueryPersister<SubChannelMarkingDto>() {
    /**
     * Helpers are built fresh on every call. The four mapper calls run as soon as persist is
     * invoked, before anything subscribes, because andThen arguments are evaluated eagerly.
     */
    override fun persist(dto: SubChannelMarkingDto): Completable {
        // NOTE :- insert markers
        return SubChannelMarkerLocalDataStore().saveSubChannelMarkers(SubChannelMarkerEntityMapper().map(dto.subChannelMarkers))
            .andThen(SubChannelMarkerLocalDataStore().saveUserSubChannelMarkers(UserSubChannelMarkerEntityMapper().map(dto.userSubChannelMarkers)))
            .andThen(SaveChannelMarkerUseCase().execute(ChannelMarkerEntityMapper().map(dto.channelMarkers)))
            .andThen(UserMarkerLocalDataStore().saveUserMarkers(UserMarkerEntityMapper().map(dto.userMarkers)))
            // NOTE :- save marker hash
            .andThen(Completable.fromCallable {
                // The list produced by map is discarded; only the updateMarkerHash side effects
                // matter, keyed by subChannelId with the marker's hashCode.
                dto.subChannelMarkers.map {
                    SubChannelRepository().updateMarkerHash(it.subChannelId, it.hashCode())
                }
            })
            .andThen(Completable.fromCallable {
                // Same pattern for user sub-channel markers, but through updateUserMarkerHash, so
                // this hash is stored apart from the sub-channel one.
                dto.userSubChannelMarkers.map {
                    SubChannelRepository().updateUserMarkerHash(it.subChannelId, it.hashCode())
                }
            })
            .andThen(Completable.fromCallable {
                // Channel marker hashes go to ChannelRepository keyed by channelId. An empty list
                // completes this step with no writes.
                dto.channelMarkers.map {
                    ChannelRepository().updateMarkerHash(it.channelId, it.hashCode())
                }
            })
    }
}
