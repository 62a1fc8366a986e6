package com.elvivik.socialcloud.sdk.chat.domain.marker.reader

import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRepository
import com.elvivik.socialcloud.sdk.core.domain.topic.TopicUnsubscriptionUseCase
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import io.reactivex.rxjava3.core.Completable

internal class UnsubscribeToSubChannelMarkerTopicUseCase {

    fun execute(subChannelId: String, channelId: String?): Completable {
        val repository = SubChannelRepository()
        val subChannel = repository.queryFromCache(subChannelId)?.let { repository.mapper().map(it) }
            ?: return Completable.complete()
        return TopicUnsubscriptionUseCase().execute(AmityTopic.SUB_CHANNEL(subChannel))
    }
}
