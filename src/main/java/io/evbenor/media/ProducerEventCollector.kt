/*
 * Carries out a producer's requests against its transport's handler. handleProducerJob collects
 * the producer's observer, so events are handled one at a time in emit order, and the call
 * suspends until that flow ends. "@replacetrack", "@setrtpencodingparameters" and
 * "@setmaxspatiallayer" call the handler with the producer's local ID and answer through the
 * callback and errback carried in the event data. "@close" drops the producer from the transport,
 * stops sending under the transport's mutex and announces "producerClose".
 */
package io.evbenor.media

import io.evbenor.media.handlers.ReplaceTrackOptions
import io.evbenor.media.handlers.SetMaxSpatialLayerOptions
import io.evbenor.media.handlers.SetRtpEncodingParametersOptions
import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.RtpEncodingParameters

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

private class ProducerEventCollector(
    private val transport: Transport,
    private val producer: Producer,
) : FlowCollector<EmitData> {
    override suspend fun emit(value: EmitData) {
        when (value.name) {
            "@replacetrack" -> {
                // The event data must hold "track", "callback" and "errback". A missing key or a
                // wrong type throws here, outside the try, so errback is never called for it.
                val track = value.data!!["track"] as MediaStreamTrack
                @Suppress("UNCHECKED_CAST") val callback =
                    value.data["callback"] as (Any?) -> Unit

                @Suppress("UNCHECKED_CAST") val errback =
                    value.data["errback"] as (String) -> Unit

                // Any failure from the handler except cancellation is reported through errback.
                try {
                    // With no handler, the safe call does nothing and the callback below still
                    // reports success.
                    transport._handler?.replaceTrack(
                        ReplaceTrackOptions(producer.localID, track)
                    )
                    // The callback receives the event name, here "@replacetrack", as its argument.
                    callback(value.name)
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Throwable) {
                    errback(error.toString())
                }
            }

            "@setrtpencodingparameters" -> {
                val params = value.data!!["params"] as RtpEncodingParameters

                // Invoked once the handler call succeeds.
                @Suppress("UNCHECKED_CAST")
                val callback = value.data["callback"] as (Any?) -> Unit

                @Suppress("UNCHECKED_CAST")
                val errback = value.data["errback"] as (String) -> Unit

                // The success callback is invoked after the handler call returns.
                try {
                    transport._handler?.setRtpEncodingParameters(
                        SetRtpEncodingParametersOptions(
                            producer.localID,
                            params
                        )
                    )
                    callback(value.name)
                } catch (error: CancellationException) {
                    // Rethrowing lets cancellation of the collecting coroutine stop the collection
                    // instead of being handed to errback.
                    throw error
                } catch (error: Throwable) {
                    errback(error.toString())
                }

                // This log line follows the try, so it is written after both success and failure.
                transport.logger.traceLog("MEDIASOUP: Transport: producer @setrtpencodingparameters event")
            }

            "@setmaxspatiallayer" -> {
                // A missing or non-Int "spatialLayer" throws here, before callback or errback is
                // read.
                val spatialLayer = (value.data!!["spatialLayer"] as Int)

                // Invoked once the handler call succeeds.
                @Suppress("UNCHECKED_CAST")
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
                    callback(value.name)
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Throwable) {
                    errback(error.toString())
                }

                transport.logger.traceLog("MEDIASOUP: Transport: producer @setmaxspatiallayer event")
            }

            "@close" -> {
                // The producer is removed before the closed check, so even a closed transport
                // forgets it.
                transport._producers.remove(producer.id)

                if (transport._closed) {
                    return
                }

                // Holding transportMutex keeps stopSending from overlapping any other code that
                // takes the same lock.
                transport.transportMutex.withLock {
                    try {
                        // Unlike the other branches, this one reads data with a safe call, so a
                        // null map or a missing "reason" passes null.
                        transport._handler?.stopSending(
                            producer.localID,
                            value.data?.get("reason") as String?
                        )
                    } catch (error: CancellationException) {
                        throw error
                    } catch (error: Throwable) {
                        // A failed stopSending only logs a warning, and producerClose is still
                        // emitted below.
                        transport.logger.traceWarning("Transport: producer.close() failed: $error")
                    }
                }

                // The emit happens after the lock is released, so observers run without holding
                // transportMutex.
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
