/*
 * Collects message-created events into batches, then for each batch persists them and publishes
 * marker and preview events for every message. Each dto passes from processEvent into a relay. The
 * pipeline built in init groups dtos by time or count on the IO scheduler, drops empty groups and
 * hands each group to handleBufferedItems. That method runs persistence first, then event
 * publishing, then starts background resolution of channels and sub channel unread info that are
 * not known locally.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.chat.data.marker.subchannel.SubChannelMarkerRepository
import com.elvivik.socialcloud.sdk.chat.data.message.MessageCreatedEventPersister
import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.MarkerEvent
import com.elvivik.socialcloud.sdk.core.MessagePreviewEvent
import com.elvivik.socialcloud.sdk.core.ObjectResolverEngine.Companion.ReferenceType
import com.elvivik.socialcloud.sdk.core.session.eventbus.MarkerEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.MessagePreviewEventBus
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.api.dto.EkoMessageDto
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import com.syvavia.ekosdk.internal.api.dto.SubChannelDto
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class MessageCreated : MessageEventListener() {

    /**
     * A batch closes 500 ms after it opens or when it reaches 100 dtos, whichever comes first.
     */
    private val BUFFER_TIME_SPAN_IN_MILLIS = 500L
    private val BUFFER_MAX_COUNT = 100
    private val relay: Relay<MessageQueryDto> = PublishRelay.create()
    /**
     * A window that closes on the timer with no events gives an empty list, and this predicate
     * keeps such lists from reaching handleBufferedItems.
     */
    private val hasItem: Predicate<MutableList<MessageQueryDto>> = Predicate { it.isNotEmpty() }
    private val handleItems = Consumer(::handleBufferedItems)

    /**
     * Example: 250 dtos arriving within one window give batches of 100 and 100, then the remaining
     * 50 when the window ends. The subscription is made once, at construction, and stays for the
     * life of this object.
     */
    init {
        relay
            .buffer(
                BUFFER_TIME_SPAN_IN_MILLIS,
                TimeUnit.MILLISECONDS,
                Schedulers.io(),
                BUFFER_MAX_COUNT
            )
            .filter(hasItem)
            .doOnNext(handleItems)
            .subscribe()
    }

    override val eventName: String get() = "message.created"

    override fun processEvent(dto: MessageQueryDto) {
        // This does not call the base persist. Persistence happens per batch in
        // handleBufferedItems.
        relay.accept(dto)
    }

    private fun handleBufferedItems(items: List<MessageQueryDto>) {
        // The publishing action is attached with andThen, so it starts only after the whole batch
        // is persisted. If persisting fails, the action is skipped and the error is only logged.
        MessageCreatedEventPersister()
            .persist(items)
            .andThen(
                Completable.fromAction {
                    // Dtos are handled in batch order and messages in their own order. A marker
                    // event is published for every message, even when no sub channel is found for
                    // it.
                    items
                        .map { dto -> dto.messages }
                        .map { messages: List<EkoMessageDto> ->
                            messages.map { message ->
                                MarkerEventBus.publish(MarkerEvent.NewMessage(message))

                                // get subchannel for new message
                                val subChannels: List<List<SubChannelDto>> =
                                    items.map { dto -> dto.subChannels }
                                // The sub channel is looked up across every dto in the batch, not
                                // only the dto carrying this message. The first match is used, and
                                // without a match no preview event is published.
                                val subChannelDto: SubChannelDto? =
                                    subChannels.mapNotNull { dto -> dto.firstOrNull { subChannel -> subChannel.subChannelId == message.subChannelId } }
                                        .firstOrNull()
                                if (subChannelDto != null) {
                                    MessagePreviewEventBus.publish(
                                        MessagePreviewEvent.MessageCreated(
                                            message,
                                            subChannelDto
                                        )
                                    )
                                }
                            }

                            // resolve channels that are not cached yet
                            val channelRepository = ChannelRepository()
                            // Channel ids are made distinct only within one dto's messages, so a
                            // channel that is uncached in several dtos of a batch can be resolved
                            // once per dto.
                            messages
                                .map { messageDto -> messageDto.channelId }
                                .distinct()
                                .map { channelId ->
                                    if (!channelRepository.isChannelCacheExists(channelId)) {
                                        // don't care about result
                                        CoreClient.resolve(channelId, ReferenceType.CHANNEL)
                                    }
                                }

                            // resolve unread info of sub channels that are not known locally
                            val subChannelRepository = SubChannelMarkerRepository()
                            messages
                                .mapNotNull { payload -> payload.subChannelId }
                                .distinct()
                                .map {
                                    // Messages without a sub channel id are skipped. A resolve
                                    // starts only when no unread info is stored for that id.
                                    if (subChannelRepository.getSubChannelUnreadInfo(it) == null) {
                                        // don't care about result
                                        CoreClient.resolve(
                                            it,
                                            ReferenceType.SUBCHANNEL_UNREAD_INFO
                                        )
                                    }
                                }
                        }
                }
            )
            .subscribeOn(Schedulers.io())
            .doOnError(AmityLog::e)
            .subscribe()
    }

    /**
     * This overrides the base local-store check, so every message.created event reaches the relay.
     */
    override fun shouldProcessEvent(dto: MessageQueryDto): Boolean {
        return true
    }

}
