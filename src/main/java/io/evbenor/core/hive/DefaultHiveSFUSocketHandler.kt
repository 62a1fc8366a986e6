/*
 * Turns each SFU media operation into a socket event and back. Each method encodes its request
 * message with that message's ADAPTER and tags it with a SocketServiceUtils.MediaEvent id.
 * Notifications such as renegotiation, toggles and consumer close go through send and get no
 * reply. The other calls use requestResponse and decode the reply bytes into the matching response
 * type, returning null after logging on any failure. The two kick methods report only a Boolean
 * that is true when the decoded status is exactly "success"; the class keeps no state beyond the
 * injected socket service.
 */
package io.evbenor.core.hive

import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.socketservice.ISockratesSocketService
import io.evbenor.core.socket.socketservice.SocketServiceUtils
import media.CreateTransportRequest
import media.CreateTransportResponse
import media.RenegotiateRequest
import media.edge.ConsumePeerRequest
import media.edge.ConsumePeerResponse
import media.edge.ConsumerCloseRequest
import media.edge.ConsumerToggleRequest
import media.edge.KickAllPeersRequest
import media.edge.KickAllPeersResponse
import media.edge.KickPeerRequest
import media.edge.KickPeerResponse
import media.edge.PeerLeaveRequest
import media.edge.PeerLeaveResponse
import media.edge.ProducerCloseRequest
import media.edge.ProducerClosingResponse
import media.edge.ProducerCreateRequest
import media.edge.ProducerCreateResponse
import media.edge.ProducerToggleRequest

/**
 * Every method is independent and reads nothing but the socket service, so call order within this
 * class does not matter.
 */
internal class DefaultHiveSFUSocketHandler (
    private val socketService: ISockratesSocketService
) : HiveSFUSocketHandler {
    override suspend fun renegotiateSessionDescription(renegotiateRequest: RenegotiateRequest) {
        // Send-only: nothing is awaited from the server, and a thrown error is logged and
        // swallowed, so the caller gets no signal that delivery failed.
        try {
            socketService
                .send(SocketServiceUtils.MediaEvent.RENEGOTIATE_SESSION_DESCRIPTION.id, RenegotiateRequest.ADAPTER.encode(renegotiateRequest))
        } catch (err: Exception) {
            DyteLogger.error("HiveSocketHandler: Error on renegotitate session description: ${err.message}")
        }
    }

    override suspend fun createTransport(createTransportRequest: CreateTransportRequest): CreateTransportResponse? {
        try {
            val createTransportResponse = socketService
                .requestResponse(SocketServiceUtils.MediaEvent.CREATE_WEBRTC_TRANSPORT.id, CreateTransportRequest.ADAPTER.encode(createTransportRequest))

            // The !! turns a null reply into a NullPointerException, which the catch below logs
            // like a socket or decode error, so a missing reply also ends as null.
            return CreateTransportResponse.ADAPTER.decode(createTransportResponse!!)
        } catch (err: Exception) {
            DyteLogger.error("HiveSocketHandler: Error on create transport: ${err.message}")
            // Null here covers every failure case, and callers cannot tell a missing reply from a
            // malformed one.
            return null
        }
    }

    override suspend fun produce(producerCreateRequest: ProducerCreateRequest): ProducerCreateResponse? {
        try {
            val produceResponse = socketService
                .requestResponse(SocketServiceUtils.MediaEvent.PRODUCE.id, ProducerCreateRequest.ADAPTER.encode(producerCreateRequest))

            // Same flow as createTransport: a null reply or bad bytes end up as a logged error and
            // a null return.
            return ProducerCreateResponse.ADAPTER.decode(produceResponse!!)
        } catch (err: Exception) {
            DyteLogger.error("HiveSocketHandler: Error on produce: ${err.message}")
            return null
        }
    }

    override suspend fun closeProducer(producerCloseRequest: ProducerCloseRequest): ProducerClosingResponse? {
        try {
            val closeProducerResponse = socketService
                .requestResponse(SocketServiceUtils.MediaEvent.CLOSE_PRODUCER.id, ProducerCloseRequest.ADAPTER.encode(producerCloseRequest))

            // Closing a producer waits for a ProducerClosingResponse, whereas closeConsumer below
            // only sends and returns nothing.
            return ProducerClosingResponse.ADAPTER.decode(closeProducerResponse!!)
        } catch (err: Exception) {
            DyteLogger.error("HiveSocketHandler: Error on close producer: ${err.message}")
            return null
        }
    }

    /**
     * Fire-and-forget like renegotiation: the toggle is not confirmed, and failures are only
     * logged.
     */
    override suspend fun toggleProducer(producerToggleRequest: ProducerToggleRequest) {
        try {
            socketService
                .send(SocketServiceUtils.MediaEvent.TOGGLE_PRODUCER.id, ProducerToggleRequest.ADAPTER.encode(producerToggleRequest))
        } catch (err: Exception) {
            DyteLogger.error("HiveSocketHandler: Error on toggle producer: ${err.message}")
        }
    }

    override suspend fun leaveRoom(peerLeaveRequest: PeerLeaveRequest): PeerLeaveResponse? {
        try {
            val leaveRoomResponse = socketService
                .requestResponse(SocketServiceUtils.MediaEvent.LEAVE_ROOM.id, PeerLeaveRequest.ADAPTER.encode(peerLeaveRequest))

            // Leaving waits for the server's PeerLeaveResponse, so a caller can confirm the leave
            // before tearing down local media.
            return PeerLeaveResponse.ADAPTER.decode(leaveRoomResponse!!)
        } catch (err: Exception) {
            DyteLogger.error("HiveSocketHandler: Error on leave room: ${err.message}")
            return null
        }
    }

    override suspend fun consume(consumePeerRequest: ConsumePeerRequest): ConsumePeerResponse? {
        try {
            val consumeResponse = socketService
                .requestResponse(SocketServiceUtils.MediaEvent.CONSUME.id, ConsumePeerRequest.ADAPTER.encode(consumePeerRequest))

            // A null or undecodable consume reply becomes null after the error is logged.
            return ConsumePeerResponse.ADAPTER.decode(consumeResponse!!)
        } catch (err: Exception) {
            DyteLogger.error("HiveSocketHandler: Error on consume: ${err.message}")
            return null
        }
    }

    /**
     * The consumer toggle is only sent and never acknowledged.
     */
    override suspend fun toggleConsumer(consumerToggleRequest: ConsumerToggleRequest) {
        try {
            socketService
                .send(SocketServiceUtils.MediaEvent.TOGGLE_CONSUMER.id, ConsumerToggleRequest.ADAPTER.encode(consumerToggleRequest))
        } catch (err: Exception) {
            DyteLogger.error("HiveSocketHandler: Error on toggle consumer: ${err.message}")
        }
    }

    /**
     * Closing a consumer is send-only, so a caller cannot learn whether the server closed it.
     */
    override suspend fun closeConsumer(consumerCloseRequest: ConsumerCloseRequest) {
        try {
            socketService
                .send(SocketServiceUtils.MediaEvent.CLOSE_CONSUMER.id, ConsumerCloseRequest.ADAPTER.encode(consumerCloseRequest))
        } catch (err: Exception) {
            DyteLogger.error("HiveSocketHandler: Error on close consumer: ${err.message}")
        }
    }

    /**
     * Unlike the methods above, requestResponse here sits outside any try, so an exception from
     * the socket service reaches the caller. Only a null reply or a decode failure is turned into
     * false.
     */
    override suspend fun kickPeer(peerId: String): Boolean {
        DyteLogger.info("HiveSFUSocketHandler::kickPeer ${peerId}")

        val kickPeerEventId = SocketServiceUtils.MediaEvent.KICK_PEER.id
        // The request holds just the peer id and is encoded by the message instance itself.
        val kickPeerRequestBuffer = KickPeerRequest(peerId).encode()

        val socketResponse = socketService
            .requestResponse(kickPeerEventId, kickPeerRequestBuffer)

        if (socketResponse == null) {
            DyteLogger.warn("HiveSFUSocketHandler::kickPeer::socket response is null")
            return false
        }

        val kickPeerResponse = try {
            KickPeerResponse.ADAPTER.decode(socketResponse)
        } catch (err: Exception) {
            DyteLogger.warn("HiveSFUSocketHandler::kickPeer::failed to decode KickPeerResponse")
            return false
        }

        // The comparison is exact and case-sensitive: a status of "success" gives true, while
        // "SUCCESS", an empty string or any other value gives false.
        return kickPeerResponse.status == "success"
    }

    /**
     * Follows the same flow as kickPeer, with the same exposure to exceptions thrown by
     * requestResponse.
     */
    override suspend fun kickAll(): Boolean {
        DyteLogger.info("HiveSFUSocketHandler::kickAll")

        val eventName = SocketServiceUtils.MediaEvent.KICK_ALL.id
        // The request carries no fields, so the event id alone selects the kick-all action.
        val kickAllPeersRequestBuffer = KickAllPeersRequest().encode()
        val socketResponse = socketService.requestResponse(eventName, kickAllPeersRequestBuffer)

        if (socketResponse == null) {
            DyteLogger.warn("HiveSFUSocketHandler::kickAll::socket response is null")
            return false
        }

        val kickAllPeersResponse = try {
            KickAllPeersResponse.ADAPTER.decode(socketResponse)
        } catch (err: Exception) {
            DyteLogger.warn("HiveSFUSocketHandler::kickAll::failed to decode KickAllPeersResponse")
            return false
        }

        // True only for the exact status "success"; any other value counts as failure, just as a
        // null reply or a decode error does.
        return kickAllPeersResponse.status == "success"
    }
}
