/*
 * Handles the producer and consumer side of the media transport. It holds the current audio and
 * video producer ids, looks up consumers by id and receives producer pause, resume and close
 * callbacks. It also receives callbacks when the send or receive transport connects.
 */
package io.evbenor.core.controllers

import io.evbenor.core.socket.events.payloadmodel.inbound.ConsumerAppData
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConsumerModel

interface IMediaSoupController {
    val videoProduceId: String?
    val audioProduceId: String?
    fun getAppDataFromConsumerId(it: String): ConsumerAppData?

    fun getConsumerType(consumerID: String): String

    /**
     * Apart from isScreenshare, every argument is a String, so callers pass rtpParameters and
     * appData already serialized. The result arrives as a String once the call resumes.
     */
    suspend fun onProduce(
        transportId: String, kind: String, rtpParameters: String, appData: String,
        isScreenshare: Boolean
    ): String

    fun onProducerClose(producerId: String)

    fun onProducerPause(producerId: String)

    fun onProducerResume(producerId: String)
    suspend fun sendDestroyVideoMessage(): Boolean

    fun destroyCurrentVideo()

    /**
     * dtlsParameters is passed as a serialized String, the same as in the receive-side callback
     * below.
     */
    suspend fun onSendTransportConnected(
        transportId: String,
        dtlsParameters: String
    )

    suspend fun onReceiveTransportConnected(
        transportId: String,
        dtlsParameters: String
    )

    fun onNewConsumer(it: WebSocketConsumerModel)

    suspend fun produceVideoIfNeeded()
}
