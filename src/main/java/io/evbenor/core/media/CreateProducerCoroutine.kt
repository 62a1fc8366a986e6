/*
 * Holds a hive, producer, producer type and disconnect callback, and hands them to the hive's
 * handleProducer each time the object is invoked as a suspend function.
 */
package io.evbenor.core.media

import io.evbenor.media.hive.HiveProducer

internal class CreateProducerCoroutine(
    private val hive: DyteHive,
    private val producerType: ProducerType,
    private val producer: HiveProducer,
    private val onDisconnect: () -> Unit,
) {
    suspend operator fun invoke() {
        hive.handleProducer(
            producerType = producerType,
            producer = producer,
            onDisconnect = onDisconnect,
        )
    }
}
