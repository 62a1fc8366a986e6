/*
 * Declares the HiveNode RPC surface as functions that each return a typed GrpcCall for one method,
 * covering capacity, hub handshakes, transports, producers and consumers. GrpcHiveNodeClient
 * supplies these over a GrpcClient, so a caller obtains a call object here and then runs it.
 */
package media.node

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service
import media.CreateTransportRequest
import media.CreateTransportResponse
import media.RenegotiateRequest
import media.RenegotiateResponse

/**
 * Extending Wire's Service marks this as an RPC interface; callers should code against it rather
 * than the gRPC class.
 */
interface HiveNodeClient : Service {
  fun GetCapacity(): GrpcCall<GetCapacityRequest, GetCapacityResponse>

  fun ReserveCapacity(): GrpcCall<ReserveCapacityRequest, ReserveCapacityResponse>

  fun RegisterHubHandshake(): GrpcCall<RegisterHubHandshakeRequest, RegisterHubHandshakeResponse>

  fun DeregisterHubHandshake(): GrpcCall<DeregisterHubHandshakeRequest, DeregisterHubHandshakeResponse>

  /**
   * This and CreateTransport take message types from the media package rather than media.node.
   */
  fun RenegotiateSessionDescription(): GrpcCall<RenegotiateRequest, RenegotiateResponse>

  fun CreateTransport(): GrpcCall<CreateTransportRequest, CreateTransportResponse>

  fun CreateConsumers(): GrpcCall<CreateConsumersRequest, CreateConsumersResponse>

  fun CreateConsumersForMultipleProducers(): GrpcCall<CreateConsumersForMultipleProducersRequest,
      CreateConsumersForMultipleProducersResponse>

  fun CreateProducer(): GrpcCall<CreateProducerRequest, CreateProducerResponse>

  fun ToggleProducer(): GrpcCall<ToggleProducerRequest, ToggleProducerResponse>

  fun ToggleConsumer(): GrpcCall<ToggleConsumerRequest, ToggleConsumerResponse>

  fun CloseConsumer(): GrpcCall<CloseConsumerRequest, CloseConsumerResponse>

  fun CloseProducer(): GrpcCall<CloseProducerRequest, CloseProducerResponse>

  fun CloseTransport(): GrpcCall<CloseTransportRequest, CloseTransportResponse>
}
