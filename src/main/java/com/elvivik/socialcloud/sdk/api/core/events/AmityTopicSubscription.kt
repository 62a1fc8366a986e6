/*
 * Wraps one topic and turns subscribe and unsubscribe requests into Completables. Each call
 * creates a new use case for that topic.
 */
package com.elvivik.socialcloud.sdk.api.core.events

import com.elvivik.socialcloud.sdk.core.domain.topic.TopicSubscriptionUseCase
import com.elvivik.socialcloud.sdk.core.domain.topic.TopicUnsubscriptionUseCase
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic

import io.reactivex.rxjava3.core.Completable

class AmityTopicSubscription(val topic: AmityTopic) {

    /**
     * Subscribe a topic.
     *
     * @return Completable
     */
    fun subscribeTopic(): Completable {
        // This class keeps no use case between calls; each call builds its own.
        return TopicSubscriptionUseCase().execute(topic)
    }

    /**
     * Un-subscribe a topic.
     *
     * @return Completable
     */
    fun unsubscribeTopic(): Completable {
        return TopicUnsubscriptionUseCase().execute(topic)
    }
}
