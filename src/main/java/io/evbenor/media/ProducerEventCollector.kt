package io.evbenor.media

import io.evbenor.media.handlers.ReplaceTrackOptions
import io.evbenor.media.handlers.SetMaxSpatialLayerOptions
import io.evbenor.media.handlers.SetRtpEncodingParametersOptions
import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.RtpEncodingParameters

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

/**
 * Turns "@"-prefixed events from one producer into handler calls on its transport, identified by
 * the producer's localID.
 */
private class ProducerEventCollector(
    private val transport: Transport,
    private val producer: Producer,
) : FlowCollector<EmitData> {
    override suspend fun emit(value: EmitData) {
        when (value.name) {
            "@replacetrack" -> {
                val track = value.data!!["track"] as MediaStreamTrack
                @Suppress("UNCHECKED_CAST") val callback =
                    value.data["callback"] as (Any?) -> Unit

                @Suppress("UNCHECKED_CAST") val errback =
                    value.data["errback"] as (String) -> Unit

                // Only Error is caught; an Exception from the handler escapes without reaching
                // errback.
                try {
                    // With no handler the call is skipped and callback still runs, so success is
                    // reported.
                    transport._handler?.replaceTrack(
                        ReplaceTrackOptions(producer.localID, track)
                    )
                    // Success is signalled with the event name, not the handler's result.
                    callback(value.name)
                } catch (error: Error) {
                    errback(error.toString())
                }
            }

            "@setrtpencodingparameters" -> {
                val params = value.data!!["params"] as RtpEncodingParameters

                // Extracted (and type-checked) but never invoked.
                @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
                val callback = value.data["callback"] as (Any?) -> Unit

                @Suppress("UNCHECKED_CAST")
                val errback = value.data["errback"] as (String) -> Unit

                // No success callback is invoked here; the caller hears back only on failure.
                try {
                    transport._handler?.setRtpEncodingParameters(
                        SetRtpEncodingParametersOptions(
                            producer.localID,
                            params
                        )
                    )
                } catch (error: Error) {
                    // The trace log below runs whether or not this fails.
                    errback(error.toString())
                }

                transport.logger.traceLog("MEDIASOUP: Transport: producer @setrtpencodingparameters event")
            }

            "@setmaxspatiallayer" -> {
                val spatialLayer = (value.data!!["spatialLayer"] as Int)

                // Extracted (and type-checked) but never invoked.
                @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
                val callback = value.data["callback"] as (Any?) -> Unit

                @Suppress("UNCHECKED_CAST")
                val errback = value.data["errback"] as (String) -> Unit

                try {
                    transport._handler?.setMaxSpatialLayers(
                        SetMaxSpatialLayerOptions(
                            producer.localID,
                            spatialLayer
                        )
                    )
                } catch (error: Error) {
                    errback(error.toString())
                }

                transport.logger.traceLog("MEDIASOUP: Transport: producer @setmaxspatiallayer event")
            }

            "@close" -> {
                // The producer is dropped from the map before the closed check, so it is removed
                // even from a closed transport.
                transport._producers.remove(producer.id)

                if (transport._closed) {
                    return
                }

                // The handler call runs under transportMutex, so it does not overlap other work
                // holding the same lock.
                transport.transportMutex.withLock {
                    try {
                        // A missing or null "reason" entry is passed to stopSending as null.
                        transport._handler?.stopSending(
                            producer.localID,
                            value.data?.get("reason") as String?
                        )
                    } catch (error: Error) {
                        // A failed stopSending is only logged; producerClose is still emitted.
                        transport.logger.traceWarning("Transport: producer.close() failed: $error")
                    }
                }

                transport.observer.emit(
                    EmitData(
                        name = "producerClose",
                        data = mapOf("producerId" to producer.id)
                    )
                )
            }
        }
    }
}

/**
 * Handles a producer's events on its transport for as long as the producer emits them.
 */
internal suspend fun handleProducerJob(producer: Producer, transport: Transport) {
    producer.observer.collect(ProducerEventCollector(transport, producer))
}
