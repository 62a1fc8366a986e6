package com.elvivik.socialcloud.sdk.chat.domain.marker.channel

import com.elvivik.socialcloud.sdk.chat.data.marker.channel.ChannelMarkerRepository
import com.syvavia.ekosdk.internal.ChannelMarkerEntity
import io.reactivex.rxjava3.core.Completable

internal class SaveChannelMarkerUseCase {

    fun execute(markers: List<ChannelMarkerEntity>): Completable {
        return ChannelMarkerRepository().saveChannelMarkers(markers)
    }
}
