/*
 * Each call is a suspending request to the hub. Calls with a nullable response give null when no
 * answer arrives, and DyteHive treats that as nothing to apply, as in handleProducerClose.
 */
package io.evbenor.core.hive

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
 * The media hub (Hive SFU) requests of a peer, sent over the socket service: transports,
 * producers, consumers, leaving, and the host's kicks.
 */
interface HiveSFUSocketHandler {
    /**
     * DyteHive.negotiate sends its local answer to a server offer through this call, and no reply
     * is expected.
     */
    suspend fun renegotiateSessionDescription(renegotiateRequest: RenegotiateRequest)

    suspend fun createTransport(createTransportRequest: CreateTransportRequest): CreateTransportResponse?

    suspend fun produce(producerCreateRequest: ProducerCreateRequest): ProducerCreateResponse?

    suspend fun closeProducer(producerCloseRequest: ProducerCloseRequest): ProducerClosingResponse?

    suspend fun toggleProducer(producerToggleRequest: ProducerToggleRequest)

    /**
     * DyteHive.leaveCall sends this with close_room false and cleans up its transports even if the
     * call throws.
     */
    suspend fun leaveRoom(peerLeaveRequest: PeerLeaveRequest): PeerLeaveResponse?

    suspend fun consume(consumePeerRequest: ConsumePeerRequest): ConsumePeerResponse?

    suspend fun toggleConsumer(consumerToggleRequest: ConsumerToggleRequest)

    suspend fun closeConsumer(consumerCloseRequest: ConsumerCloseRequest)

    /**
     * Reports the outcome as a Boolean rather than a response object.
     */
    suspend fun kickPeer(peerId: String): Boolean

    suspend fun kickAll(): Boolean
}
