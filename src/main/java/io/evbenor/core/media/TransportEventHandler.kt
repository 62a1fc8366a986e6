/*
 * Turns events emitted by one HiveTransport into calls to the media server through the hive's
 * socket handler, and reports the results back on the transport's external observer as
 * "returnConnect", "returnNegotiate", "returnProduce", "returnConsume" or "returnConsumePeer"
 * events. The consuming flag fixed at construction picks the side the handler works for: it sets
 * the SDP target, makes "produce" do nothing on the receive side, and on "close" decides which
 * hive transport field is cleared and which call-stats listeners are registered. Data-channel
 * messages from the hub trigger rejoin, transport reconnect, syncing of consumer pause state, and
 * server-started renegotiation whose answer goes back over the same channel. Connect and produce
 * failures are emitted as "error" events, while consume failures are only logged.
 */
package io.evbenor.core.media

import io.evbenor.callstats.media.ConsumerFacade
import io.evbenor.callstats.media.ProducerFacade
import io.evbenor.core.observability.DyteLogger
import io.evbenor.media.hive.DCMessage
import io.evbenor.media.hive.HiveConnectionState
import io.evbenor.media.hive.HiveConsumerStateObject
import io.evbenor.media.hive.HiveEmitData
import io.evbenor.media.hive.HiveTransport
import io.evbenor.media.utils.sdp.SDPUtils
import io.evbenor.webrtc.DataChannel
import io.evbenor.webrtc.MediaStreamTrackKind
import io.evbenor.webrtc.SessionDescription
import io.evbenor.webrtc.SessionDescriptionType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import media.CreateTransportRequest
import media.ProducerKind
import media.Target
import media.edge.ConsumePeerRequest
import media.edge.ProducerCreateRequest

/**
 * One instance serves one transport, and consuming must match that transport's direction because
 * every branch trusts it.
 */
internal class TransportEventHandler(
    private val consuming: Boolean,
    private val hive: DyteHive,
    private val transport: HiveTransport
) {

    /**
     * Dispatches on the event name, and an unrecognised name matches no branch and does nothing.
     * Each `return` below leaves the whole handler, not just its branch.
     */
    suspend operator fun invoke(data: HiveEmitData) {
        when (data.eventName) {
            "connect" -> {
                // This cast runs outside the try, so a payload of another type throws to the
                // caller and no "error" event is emitted.
                val description = data.data as SessionDescription
                try {
                    // A null response fails the `!!` inside the try, so it is logged and emitted
                    // as "error" like any other failure.
                    val response = hive.socketHandler.createTransport(
                        CreateTransportRequest(
                            consuming = consuming,
                            description = media.SessionDescription(
                                target = if (consuming) Target.SUBSCRIBER else Target.PUBLISHER,
                                type = description.type.toString().lowercase(),
                                sdp = description.sdp
                            )
                        )
                    )!!
                    // The server id is stored before "returnConnect" is emitted, so code reacting
                    // to that event can already read it.
                    transport.serverId = response.transport_id
                    transport.externalObserver.emit(
                        HiveEmitData(
                            "returnConnect",
                            SessionDescription(
                                type = hive.stringToSessionDescriptionType(response.description!!.type)!!,
                                sdp = response.description!!.sdp
                            )
                        )
                    )
                } catch (e: Exception) {
                    // On failure an "error" is emitted instead of "returnConnect", so the waiting
                    // side stops waiting and fails.
                    DyteLogger.error("DyteHive: ${transport.direction} connection error")
                    transport.externalObserver.emit(HiveEmitData("error", e))
                }
            }

            "negotiate" -> {
                val description = data.data as SessionDescription
                // Unlike connect, negotiation is not wrapped in a try, so a failure propagates out
                // of invoke and "returnNegotiate" is never emitted.
                val answer = hive.negotiate(
                    transport,
                    description
                )
                transport.externalObserver.emit(
                    HiveEmitData(
                        "returnNegotiate",
                        answer
                    )
                )
            }

            "produce" -> {
                // Only the send side creates producers, so a receive-side transport ignores the
                // request without replying.
                if (consuming) {
                    return
                }

                // These unchecked casts run before the try. A missing "offer", "kind" or "paused"
                // entry throws to the caller. Only appData may be absent.
                val map = data.data as Map<String, Any>
                val description = map["offer"] as SessionDescription
                val kind = map["kind"] as MediaStreamTrackKind
                val paused = map["paused"] as Boolean
                val appData = map["appData"] as Map<String, Any>?

                val parsedDescription = SDPUtils.parse(description.sdp)
                // Takes the last SDP media section whose type matches the track kind. For sections
                // audio, video, video and a video producer it picks the third one. With no
                // matching section `last` throws before the try, and no "error" is emitted.
                val audioTrack = parsedDescription.media.last {
                    if (kind == MediaStreamTrackKind.Video) {
                        it.type == "video"
                    } else {
                        it.type == "audio"
                    }
                }

                val request = ProducerCreateRequest(
                    kind = kind.toString().lowercase(),
                    paused = paused,
                    screen_share = appData?.get("screenShare") as? Boolean ?: false,
                    description = media.SessionDescription(
                        media.Target.PUBLISHER,
                        description.type.toString().lowercase(),
                        description.sdp
                    ),
                    msid = audioTrack.msid!!
                )

                try {
                    // A null response or a reply with no description fails a `!!` inside the try
                    // and is reported as "error".
                    val response = hive.socketHandler.produce(request)!!

                    transport.externalObserver.emit(
                        HiveEmitData(
                            "returnProduce",
                            mapOf(
                                "answer" to SessionDescription(
                                    hive.stringToSessionDescriptionType(response.description!!.type)!!,
                                    response.description!!.sdp
                                ),
                                "producerId" to response.producer_id
                            )
                        )
                    )
                } catch (e: Exception) {
                    DyteLogger.error("DyteHive: Create Producer Error: $e")
                    transport.externalObserver.emit(HiveEmitData("error", e))
                }
            }

            "consume" -> {
                // The value under "producerId" becomes producer_id and is also the key looked up
                // in the response map. The value under "producingPeerId" becomes
                // producing_peer_id.
                val map = data.data as Map<String, Any>
                val producingPeerId = map["producerId"] as String
                val producingSocketId = map["producingPeerId"] as String
                try {
                    val response = hive.socketHandler.consume(
                        ConsumePeerRequest(
                            producing_peer_id = producingSocketId,
                            producer_id = producingPeerId
                        )
                    )!!
                    // The server returns consumer states keyed by producer id, so this picks the
                    // entry for the requested producer.
                    val state = response.consumer_ids_map!!.map[producingPeerId]
                    val producerState = state?.producer_state
                    val producerTrack = state?.producer_track

                    // A missing state, producer state or track fails a `!!` here. The catch below
                    // only logs it, so no event of any kind is emitted for this consume.
                    transport.externalObserver.emit(
                        HiveEmitData(
                            "returnConsume", HiveConsumerStateObject(
                                consumerId = state!!.consumer_id,
                                screenShare = producerState!!.screen_share,
                                trackId = producerTrack!!.track_id,
                                streamId = producerTrack.stream_id,
                                kind = if (producerState.kind == ProducerKind.VIDEO) MediaStreamTrackKind.Video else MediaStreamTrackKind.Audio,
                                paused = producerState.pause
                            )
                        )
                    )
                } catch (e: Exception) {
                    DyteLogger.error("DyteHive: Error during consuming on server", e)
                }
            }

            "consumePeer" -> {
                // Leaving producer_id unset asks the server to consume every producer of the
                // target peer in one request.
                val targetPeerId = data.data as String
                try {
                    val response = hive.socketHandler.consume(
                        ConsumePeerRequest(
                            producing_peer_id = targetPeerId
                        )
                    )!!
                    transport.externalObserver.emit(
                        HiveEmitData(
                            "returnConsumePeer",
                            response.consumer_ids_map!!.map.map {
                                it.key to HiveConsumerStateObject(
                                    consumerId = it.value.consumer_id,
                                    trackId = it.value.producer_track!!.track_id,
                                    streamId = it.value.producer_track!!.stream_id,
                                    kind = if (it.value.producer_state!!.kind == ProducerKind.VIDEO) {
                                        MediaStreamTrackKind.Video
                                    } else {
                                        MediaStreamTrackKind.Audio
                                    },
                                    screenShare = it.value.producer_state!!.screen_share,
                                    paused = it.value.producer_state!!.pause,
                                )
                            }.toMap()
                        )
                    )
                } catch (e: Exception) {
                    DyteLogger.error("DyteHive: consumePeer error: $e")
                }
            }

            "icecandidate" -> {
                // ignore
            }

            "connectionstatechange" -> {
                // Only Disconnected and Failed are logged, and only while the transport is still
                // open, since closing a transport is expected to move it through these states.
                when (data.data as HiveConnectionState) {
                    HiveConnectionState.Disconnected -> {
                        if (transport.closed) {
                            return
                        }

                        DyteLogger.warn("DyteHive: ${transport.direction} transport disconnected")
                    }

                    HiveConnectionState.Failed -> {
                        if (transport.closed) {
                            return
                        }

                        DyteLogger.warn("DyteHive: ${transport.direction} transport failed")
                    }

                    else -> {}
                }
            }

            "datachannel" -> {
                val map = data.data as Map<String, Any>
                val channel = map["channel"] as DataChannel
                val message = map["parsedMessage"] as DCMessage

                // On the send side, messages on the "negotiation" channel are dropped, so
                // server-started offers are only answered on the receive side.
                if (channel.label == "negotiation" && !consuming) {
                    return
                }
                try {
                    when (message.type) {
                        "hub-disconnect" -> {
                            // The flag is true only when the payload value's content is exactly
                            // "true". A missing key or any other value counts as false.
                            val fullReconnect =
                                (message.payload["full-reconnect"] as JsonPrimitive?)?.content == "true"
                            DyteLogger.info("DyteHive: media hub disconnected, full reconnect: $fullReconnect")
                            if (fullReconnect) {
                                // A full reconnect is escalated to the hive's own observer as
                                // "rejoin". Otherwise the disconnect is only logged.
                                hive.observer.emit(HiveEmitData("rejoin"))
                            }
                            return
                        }

                        "publisher" -> {
                            val failed =
                                (message.payload["error"] as JsonPrimitive?)?.content == "general-failure"
                            if (failed) {
                                // Only the "general-failure" error asks the hive to reconnect,
                                // passing this transport so the hive knows which one to rebuild.
                                hive.observer.emit(HiveEmitData("reconnect_transport", transport))
                            }
                            return
                        }

                        "consumer_toggle" -> {
                            val muted =
                                (message.payload["mute"] as JsonPrimitive?)?.content == "true"
                            val trackId =
                                (message.payload["trackId"] as JsonPrimitive?)?.content
                            DyteLogger.info("DyteHive: consumer_toggle: Id = $trackId, muted = $muted")

                            // Consumers are looked up by the trackId from the payload. A payload
                            // without trackId looks up null and normally lands in the not-found
                            // branch.
                            val consumer = hive.consumers[trackId]
                            if (consumer == null) {
                                DyteLogger.info("DyteHive: consumer_toggle: Id = $trackId not found")
                            } else {
                                // The hive is called only when the local state differs from the
                                // server's. For example, a consumer with paused=false and mute
                                // "true" is paused, while one already paused is left alone.
                                if (consumer.paused != muted) {
                                    DyteLogger.info("DyteHive: consumer_toggle: state is not same")
                                    if (muted) {
                                        hive.handlePauseConsumer(consumer.id)
                                    } else {
                                        hive.handleResumeConsumer(consumer.id)
                                    }
                                }
                            }
                        }

                        "offer" -> {
                            val description = SessionDescription(
                                type = SessionDescriptionType.Offer,
                                sdp = (message.payload["sdp"] as JsonPrimitive?)?.content!!.replace(
                                    "\\r\\n",
                                    "\n"
                                )
                            )
                            // The reply is an "answer" carrying the local answer SDP, or an
                            // "error" message when applying the offer fails. Either way the server
                            // hears back on the same channel.
                            val reply = try {
                                val remoteAnswer = transport.setRemoteOffer(description)
                                DCMessage(
                                    type = "answer",
                                    payload = mapOf(
                                        "type" to JsonPrimitive(remoteAnswer.type.toString()
                                            .lowercase()),
                                        "sdp" to JsonPrimitive(remoteAnswer.sdp)
                                    )
                                )
                            } catch (e: Exception) {
                                // An exception with a null message fails the `!!` below. Then no
                                // error reply can be built, so the offer is dropped without any
                                // reply.
                                try {
                                    DyteLogger.warn("DyteHive: datachannel:events error: $e")
                                    DCMessage(
                                        type = "error",
                                        payload = mapOf("error" to JsonPrimitive(e.message!!))
                                    )
                                } catch (e: Exception) {
                                    DyteLogger.warn("DyteHive: Unable to handle the incoming datachannel message on ${channel.label}")
                                    return
                                }
                            }
                            try {
                                // The reply is serialized to JSON and sent as UTF-8 bytes. A send
                                // failure is logged and the handler stops.
                                channel.send(Json.encodeToString(DCMessage.serializer(), reply).encodeToByteArray())
                            } catch (_: Exception) {
                                DyteLogger.warn("DyteHive: Unable to handle the incoming datachannel message on ${channel.label}")
                                return
                            }
                        }

                        else -> {
                            DyteLogger.warn("DyteHive: Unknown datachannel event received from hive node: ${message.type}")
                        }
                    }
                } catch (_: Exception) {
                    // Catches failures from any data-channel message type, so a malformed hub
                    // message never escapes invoke.
                    DyteLogger.warn("DyteHive: Unable to handle the incoming datachannel message on ${channel.label}")
                }
            }

            "close" -> {
                // Each consumer or producer is handed to call stats before the hive forgets the
                // transport, so their stats listeners are registered against the closing
                // transport.
                if (consuming) {
                    for (consumer in hive._consumers.values) {
                        hive.callStatsClient.registerConsumerListenerOnTransportClose(
                            ConsumerFacade(
                                isHive = true,
                                hiveConsumer = consumer
                            )
                        )
                    }
                    // Clearing the hive's receive transport lets a later consume create a new one.
                    // The early return means the "closed" log below is written only for the send
                    // side.
                    hive._recvTransport = null
                    return
                } else {
                    for (producer in hive._producers.values) {
                        hive.callStatsClient.registerProducerListenerOnTransportClose(
                            ProducerFacade(
                                isHive = true,
                                hiveProducer = producer
                            )
                        )
                    }

                    // Clearing the send transport lets the hive create a fresh one for later
                    // producers.
                    hive._sendTransport = null
                }

                DyteLogger.info("DyteHive: ${transport.direction} with id = ${transport.id} closed")
            }
        }
    }
}
