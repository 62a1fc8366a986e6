/*
 * Turns mediasoup transport callbacks into room-node socket messages: it connects transports,
 * creates, pauses, resumes and closes producers, and records consumers for later lookup. Writes to
 * the producer ids, the stored ProduceData and the consumer list go through serialScope, either
 * with withContext or with launch. Camera video produce data is stored by onProduce but only sent
 * when self video is enabled; produceVideoIfNeeded sends it later, and destroyCurrentVideo clears
 * the id so it can be sent again. A non-screenshare video onProduce must come before
 * produceVideoIfNeeded, or the lateinit read throws.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.ProduceData
import io.evbenor.core.network.BaseApiService
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.events.OutboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.inbound.ConsumerAppData
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConsumerModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketProducerConnectModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class MediaSoupController(
    controllerContainer: IControllerContainer
) : BaseController(controllerContainer), IMediaSoupController {
    /**
     * Added to through serialScope.launch but read directly by the lookups below, so a consumer is
     * visible only once that coroutine has run; find returns the first entry with a matching id.
     */
    private val consumers = mutableListOf<WebSocketConsumerModel>()

    /**
     * Set only by onProduce for non-screenshare video; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var _produceDataVideo: ProduceData
    /**
     * Set by every other onProduce call, including screenshare video.
     */
    protected lateinit var _produceDataAudio: ProduceData

    /**
     * Null until a produce is sent; after a failed produce it holds "" (not null), which
     * produceVideoIfNeeded treats as already produced.
     */
    private var _videoProduceId: String? = null

    override val videoProduceId: String?
        get() = _videoProduceId

    private var _audioProduceId: String? = null

    override val audioProduceId: String?
        get() = _audioProduceId

    override suspend fun onReceiveTransportConnected(transportId: String, dtlsParameters: String) {
        // Runs in serialScope's context, the same scope used by the launches below.
        withContext(serialScope.coroutineContext) Data@{
            DyteLogger.info("onReceiveTransportConnected")

            // dtlsParameters is parsed so it is sent as nested JSON rather than a quoted string;
            // malformed input throws out of this call.
            val data = JsonObject(
                hashMapOf(
                    "transportId" to JsonPrimitive(transportId),
                    "dtlsParameters" to BaseApiService.json.parseToJsonElement(dtlsParameters),
                )
            )

            controllerContainer.roomNodeSocketService.sendMessage(
                OutboundMeetingEventType.CONNECT_WEB_RTC_TRANSPORT,
                data
            )
        }
    }

    /**
     * Sends the same event type as the receive side; only transportId tells the two transports
     * apart.
     */
    override suspend fun onSendTransportConnected(transportId: String, dtlsParameters: String) {
        withContext(serialScope.coroutineContext) Data@{
            DyteLogger.info("onSendTransportConnected")

            val data = JsonObject(
                hashMapOf(
                    "transportId" to JsonPrimitive(transportId),
                    "dtlsParameters" to BaseApiService.json.parseToJsonElement(dtlsParameters),
                )
            )

            controllerContainer.roomNodeSocketService.sendMessage(
                OutboundMeetingEventType.CONNECT_WEB_RTC_TRANSPORT,
                data
            )
        }
    }

    override suspend fun onProduce(
        transportId: String,
        kind: String,
        rtpParameters: String,
        appData: String,
        isScreenshare: Boolean
    ) = withContext(serialScope.coroutineContext) Data@{
        // Screenshare video falls to the else branch and is stored as audio data and produced at
        // once.
        if (kind == "video" && !isScreenshare) {
            // Store for later; produce right away only if video is enabled
            _produceDataVideo = ProduceData(
                transportId = transportId,
                kind = kind,
                rtpParameters = rtpParameters,
                appData = appData
            )

            if (controllerContainer.selfController.self._videoEnabled) {
                _videoProduceId = sendUnmuteMessage(_produceDataVideo)
            }

            // Returns "" both when video is disabled (id still null) and when the produce failed.
            return@Data _videoProduceId ?: ""
        } else {
            _produceDataAudio = ProduceData(
                transportId = transportId,
                kind = kind,
                rtpParameters = rtpParameters,
                appData = appData
            )

            _audioProduceId = sendUnmuteMessage(_produceDataAudio)
            return@Data _audioProduceId ?: ""
        }
    }

    /**
     * For example, onProduce with video off leaves the id null; enabling video later and calling
     * this sends the stored data.
     */
    override suspend fun produceVideoIfNeeded() = withContext(serialScope.coroutineContext) Data@{
        if (_videoProduceId != null) {
            return@Data
        }

        _videoProduceId = sendUnmuteMessage(_produceDataVideo)
    }

    /**
     * Clears the id in a launched coroutine, so it is still set when this returns.
     */
    override fun destroyCurrentVideo() {
        serialScope.launch {
            _videoProduceId = null
        }
    }

    /**
     * Returns false and sends nothing when there is no video producer id; the id itself is not
     * cleared here.
     */
    override suspend fun sendDestroyVideoMessage() = withContext(serialScope.coroutineContext) Data@{
        val produceId = videoProduceId ?: return@Data false

        val data = JsonObject(
            hashMapOf(
                "producerId" to JsonPrimitive(produceId)
            )
        )

        controllerContainer.roomNodeSocketService.sendMessage(
            OutboundMeetingEventType.CLOSE_PRODUCER,
            data
        )
        return@Data true
    }

    /**
     * @return producerId returned by the server, or an empty string on failure
     */
    private suspend fun sendUnmuteMessage(produceData: ProduceData): String {
        // Thrown outside the try blocks, as is a JSON parse error below, so it reaches the caller
        // instead of yielding "".
        val appData = requireNotNull(produceData.appData) { "appData must be non-null" }

        val data = hashMapOf(
            "transportId" to JsonPrimitive(produceData.transportId),
            "rtpParameters" to BaseApiService.json.parseToJsonElement(produceData.rtpParameters),
            "kind" to JsonPrimitive(produceData.kind),
            "appData" to BaseApiService.json.parseToJsonElement(appData)
        )

        // The outer catch covers a failed send; the inner one covers parsing and the cast to
        // WebSocketProducerConnectModel; both log and yield "".
        return try {
            val response = controllerContainer.roomNodeSocketService.sendMessage(
                OutboundMeetingEventType.PRODUCE, JsonObject(data)
            )

            try {
                val producerConnectPayload = controllerContainer.socketMessageResponseParser
                    .parseResponse(response)
                    .payload as WebSocketProducerConnectModel

                producerConnectPayload.id
            } catch (ex: Exception) {
                DyteLogger.error("MediasoupController::unmute_error", ex)
                ""
            }
        } catch (ex: Exception) {
            DyteLogger.error("MediasoupController::unmute_error", ex)
            ""
        }
    }

    /**
     * Recorded asynchronously; see the consumers field.
     */
    override fun onNewConsumer(webSocketConsumerModel: WebSocketConsumerModel) {
        serialScope.launch {
            consumers.add(webSocketConsumerModel)
        }
    }

    override fun getAppDataFromConsumerId(consumerId: String): ConsumerAppData? {
        return consumers.find { it.id == consumerId }?.appData
    }

    /**
     * Throws IllegalArgumentException when no recorded consumer has this id.
     */
    override fun getConsumerType(consumerId: String): String {
        return consumers.find { it.id == consumerId }?.kind
            ?: throw IllegalArgumentException(
                "consumer with $consumerId not found"
            )
    }

    /**
     * Builds the payload on the caller's thread and launches the send, so this returns at once and
     * send errors do not reach the caller.
     */
    override fun onProducerPause(producerId: String) {
        val data = mapOf(
            "producerId" to JsonPrimitive(producerId)
        )
        serialScope.launch {
            controllerContainer.roomNodeSocketService.sendMessage(
                OutboundMeetingEventType.PAUSE_PRODUCER,
                JsonObject(data)
            )
        }
    }

    override fun onProducerResume(producerId: String) {
        val data = mapOf(
            "producerId" to JsonPrimitive(producerId)
        )
        serialScope.launch {
            controllerContainer.roomNodeSocketService.sendMessage(
                OutboundMeetingEventType.RESUME_PRODUCER,
                JsonObject(data)
            )
        }
    }

    override fun onProducerClose(producerId: String) {
        val data = hashMapOf<String, JsonElement>(
            "producerId" to JsonPrimitive(producerId)
        )
        serialScope.launch {
            controllerContainer.roomNodeSocketService.sendMessage(
                OutboundMeetingEventType.CLOSE_PRODUCER,
                JsonObject(data)
            )
        }
    }
}
