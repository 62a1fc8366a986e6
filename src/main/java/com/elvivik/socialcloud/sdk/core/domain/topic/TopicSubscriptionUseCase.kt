/*
 * Returns the shared AmityMqttClient's Completable for subscribing to the topic and adds no
 * threading or error handling.
 */
package com.elvivik.socialcloud.sdk.core.domain.topic

import com.elvivik.socialcloud.sdk.infra.mqtt.AmityMqttClient
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import io.reactivex.rxjava3.core.Completable

internal class TopicSubscriptionUseCase {

    fun execute(topic: AmityTopic): Completable = AmityMqttClient.subscribe(topic)
}
