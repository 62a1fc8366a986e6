/*
 * Makes a Hive consumer match its producer's pause flag.
 */
package io.evbenor.core.controllers

import io.evbenor.media.hive.HiveConsumer
import media.ProducerState

internal suspend fun togglePeerConsumer(
    producerState: ProducerState,
    consumer: HiveConsumer,
    controller: HiveController
) {
    // When the producer is not paused, the consumer is resumed and hiveUtils is told to resume;
    // otherwise both are paused. Either way the call is keyed by consumer.id.
    if (producerState.pause.not()) {
        consumer.resume()
        controller.hiveUtils.handleResumeConsumer(id = consumer.id)
    } else {
        consumer.pause()
        controller.hiveUtils.handlePauseConsumer(id = consumer.id)
    }
}
