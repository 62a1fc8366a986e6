package com.elvivik.socialcloud.sdk.chat.domain.marker.reader

import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRepository
import com.elvivik.socialcloud.sdk.core.domain.topic.TopicSubscriptionUseCase
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import io.reactivex.rxjava3.core.Completable

/**
 * Follows the real-time events of a sub channel being read, when it is in the local store.
 */
internal class SubscribeToSubChannelMarkerTopicUseCase {

    fun execute(subChannelId: String, channelId: String?): Completable {
        val repository = SubChannelRepository()
        val subChannel = repository.queryFromCache(subChannelId)?.let { repository.mapper().map(it) }
            ?: return Completable.complete()
        return TopicSubscriptionUseCase().execute(AmityTopic.SUB_CHANNEL(subChannel))
    }
}
