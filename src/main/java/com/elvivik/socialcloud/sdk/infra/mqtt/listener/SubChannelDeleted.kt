package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.marker.subchannel.SubChannelMarkerRepository
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelLocalDataStore
import com.elvivik.socialcloud.sdk.chat.domain.marker.channel.ReCalculateChannelUnreadInfoUseCase
import com.elvivik.socialcloud.sdk.core.MarkerEvent
import com.elvivik.socialcloud.sdk.core.MessagePreviewEvent
import com.elvivik.socialcloud.sdk.core.session.eventbus.MarkerEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.MessagePreviewEventBus
import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class SubChannelDeleted : SubChannelEventListener() {

    override val eventName: String get() {
        return "message-feed.deleted"
    }

    override fun processEvent(dto: SubChannelListDto) {
        for (subChannelDto in dto.subChannels) {
            val subChannelId = subChannelDto.subChannelId ?: ""

            // Each id is hard-deleted locally first, and a failed delete still lets the follow-up
            // run, since the error is swallowed into completion.
            SubChannelLocalDataStore().hardDelete(subChannelId)
                .onErrorComplete()
                .andThen(Completable.fromAction {
                    // This walks every sub-channel in the dto, not just the current one, so with N
                    // entries each preview, marker and unread step runs N times.
                    dto.subChannels.map {
                        MessagePreviewEventBus.publish(MessagePreviewEvent.SubChannelDeleted(it))
                        // The marker event carries the whole dto, not the single sub-channel being
                        // handled.
                        MarkerEventBus.publish(MarkerEvent.SubChannelDeleted(eventName, dto))
                        it.subChannelId?.let {
                            SubChannelMarkerRepository().deleteUnreadInfoBySubChannelId(it)
                        }
                        // Channel unread info is recalculated only after that sub-channel's own
                        // unread info has been dropped.
                        it.channelId?.let { channelId ->
                            ReCalculateChannelUnreadInfoUseCase().execute(channelId)
                        }
                    }

                })
                .subscribeOn(Schedulers.io())
                .subscribe()

            // Publish a marker update again after a two second delay
            Single.just(true)
                .delay(2, TimeUnit.SECONDS)
                .doOnSuccess {
                    // A second marker update goes out two seconds after each sub-channel is
                    // handled, on its own stream, whether or not the delete chain has finished.
                    MarkerEventBus.publish(MarkerEvent.MarkerUpdated(eventName))
                }
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }
}
