/*
 * Handles events from one Hive producer and keeps the hive's producer map and the caller in step.
 * A "trackended" event calls onDisconnect only for types other than CAM and MIC. A "close" event
 * removes the producer's entry, keyed by producerType.toString(), and then calls onDisconnect.
 * When that event carries data, the hive handles the close under producerCloseMutex first. Any
 * other event name is ignored.
 */
package io.evbenor.core.media

import io.evbenor.core.observability.DyteLogger
import io.evbenor.media.hive.HiveEmitData
import io.evbenor.media.hive.HiveProducer
import io.evbenor.webrtc.SessionDescription

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

internal class ProducerEventCollector(
    private val producer: HiveProducer,
    private val hive: DyteHive,
    private val producerType: ProducerType,
    private val onDisconnect: () -> Unit,
) : FlowCollector<HiveEmitData> {
    override suspend fun emit(value: HiveEmitData) {
        when (value.eventName) {
            "trackended" -> {
                DyteLogger.info("DyteHive: Producer Trackended for $producerType")
                // Track ends for the camera and microphone stop here, so onDisconnect is not
                // called and the producer stays in the map.
                if (producerType == ProducerType.CAM || producerType == ProducerType.MIC) {
                    return
                }
                onDisconnect()
            }

            "close" -> {
                if (value.data == null) {
                    hive._producers.remove(producerType.toString())
                    onDisconnect()
                    return
                }
                // The data must be a map with offerSdp and callback entries of these types, or the
                // casts throw before any cleanup runs; a missing reason falls back to the default
                // text.
                val data = value.data as Map<*, *>
                val offerSdp = (data["offerSdp"] as SessionDescription)
                val callback = data["callback"] as suspend (answer: SessionDescription) -> Any
                val closeReason = data["reason"] as? String ?: "Reason not provided peepoSad"
                DyteLogger.info(
                    "DyteHive: Producer Id = ${producer.id} closed with reason: $closeReason",
                )
                // Holding the shared mutex means only one producer close is handled at a time.
                hive.producerCloseMutex.withLock {
                    hive.handleProducerClose(
                        producerType = producerType,
                        producer = producer,
                        offerSdp = offerSdp,
                        callback = callback,
                    )
                }
                hive._producers.remove(producerType.toString())
                onDisconnect()
            }
        }
    }
}
