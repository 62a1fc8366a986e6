/*
 * Extends the shared SFU contract with mediasoup-style members. It declares initialising from a
 * controller container, loading router RTP capabilities, creating and connecting transports, and
 * reacting to consumer and producer events carried by socket models.
 */
package io.evbenor.core.media

import io.evbenor.core.controllers.IControllerContainer
import io.evbenor.core.network.models.IceServerData
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConsumerClosedModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConsumerModel
import io.evbenor.core.socket.events.payloadmodel.outbound.RouterCapabilitiesModel
import io.evbenor.core.socket.events.payloadmodel.outbound.WebRtcCreateTransportModel
import io.evbenor.webrtc.VideoStreamTrack

internal interface IDyteMediaSoupUtils : IDyteSFUUtils {
    fun init(controllerContainer: IControllerContainer)
    suspend fun connectAudioTransport(id: String)
    suspend fun connectCameraTransport()
    fun handleCloseConsumer(webSocketConsumerModel: WebSocketConsumerClosedModel)
    fun resumeConsumer(id: String)
    suspend fun handleCloseProducer(id: String)
    suspend fun loadRouterRtpCapabilities(routerRtpCapabilities: RouterCapabilitiesModel)
    /**
     * Unlike the IDyteHive version, the model, the ICE server list and its entries are all
     * non-null.
     */
    suspend fun createWebRtcTransportProd(
        model: WebRtcCreateTransportModel,
        iceServers: List<IceServerData>
    )

    suspend fun createWebRtcTransportRecv(
        model: WebRtcCreateTransportModel,
        iceServers: List<IceServerData>
    )

    /**
     * Reports completion through the onDone callback instead of suspending.
     */
    fun handleNewConsumer(webSocketConsumerModel: WebSocketConsumerModel, onDone: () -> Unit)
    /**
     * The whole pair may be null, and its audio half is typed Any?.
     */
    val selfTrack: Pair<Any?, VideoStreamTrack?>?
    fun onCameraStreamKilled()
}
