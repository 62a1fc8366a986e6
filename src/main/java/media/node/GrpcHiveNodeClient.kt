/*
 * Sends HiveNode RPCs through a Wire GrpcClient. Each method pairs a fixed path with the request
 * and response adapters and asks the client for a new call object. No network traffic happens
 * here: the caller runs the returned GrpcCall, which encodes the request with its adapter and
 * decodes the reply with the other. The only state is the shared client, so every call goes
 * through its connection settings.
 */
package media.node

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import media.CreateTransportRequest
import media.CreateTransportResponse
import media.RenegotiateRequest
import media.RenegotiateResponse

/**
 * Implements HiveNodeClient purely by delegation; it holds no per-call state, so the same instance
 * can create calls for any method repeatedly.
 */
class GrpcHiveNodeClient(
  private val client: GrpcClient
) : HiveNodeClient {
  /**
   * Each invocation returns a fresh GrpcCall. The path must match the server's service and method
   * names exactly; renaming the Kotlin function does not change what is sent.
   */
  override fun GetCapacity(): GrpcCall<GetCapacityRequest, GetCapacityResponse> = client.newCall(
    GrpcMethod(
      path = "/media.node.HiveNode/GetCapacity",
      requestAdapter = GetCapacityRequest.ADAPTER,
      responseAdapter = GetCapacityResponse.ADAPTER
    )
  )

  /**
   * Same pattern as GetCapacity: the path segment after "HiveNode/" names the remote method, and
   * the two adapters must match the server's message types for that method.
   */
  override fun ReserveCapacity(): GrpcCall<ReserveCapacityRequest, ReserveCapacityResponse> =
      client.newCall(
    GrpcMethod(
      path = "/media.node.HiveNode/ReserveCapacity",
      requestAdapter = ReserveCapacityRequest.ADAPTER,
      responseAdapter = ReserveCapacityResponse.ADAPTER
    )
  )

  /**
   * The handshake register and deregister calls differ only in their path and message types.
   * Swapping an adapter would make the reply fail to decode or decode into the wrong fields.
   */
  override fun RegisterHubHandshake(): GrpcCall<RegisterHubHandshakeRequest,
      RegisterHubHandshakeResponse> = client.newCall(
    GrpcMethod(
      path = "/media.node.HiveNode/RegisterHubHandshake",
      requestAdapter = RegisterHubHandshakeRequest.ADAPTER,
      responseAdapter = RegisterHubHandshakeResponse.ADAPTER
    )
  )

  override fun DeregisterHubHandshake(): GrpcCall<DeregisterHubHandshakeRequest,
      DeregisterHubHandshakeResponse> = client.newCall(
    GrpcMethod(
      path = "/media.node.HiveNode/DeregisterHubHandshake",
      requestAdapter = DeregisterHubHandshakeRequest.ADAPTER,
      responseAdapter = DeregisterHubHandshakeResponse.ADAPTER
    )
  )

  /**
   * Unlike most methods here, this one and CreateTransport use message types imported from the
   * media package rather than media.node.
   */
  override fun RenegotiateSessionDescription(): GrpcCall<RenegotiateRequest, RenegotiateResponse> =
      client.newCall(
    GrpcMethod(
      path = "/media.node.HiveNode/RenegotiateSessionDescription",
      requestAdapter = RenegotiateRequest.ADAPTER,
      responseAdapter = RenegotiateResponse.ADAPTER
    )
  )

  override fun CreateTransport(): GrpcCall<CreateTransportRequest, CreateTransportResponse> =
      client.newCall(
    GrpcMethod(
      path = "/media.node.HiveNode/CreateTransport",
      requestAdapter = CreateTransportRequest.ADAPTER,
      responseAdapter = CreateTransportResponse.ADAPTER
    )
  )

  override fun CreateConsumers(): GrpcCall<CreateConsumersRequest, CreateConsumersResponse> =
      client.newCall(
    GrpcMethod(
      path = "/media.node.HiveNode/CreateConsumers",
      requestAdapter = CreateConsumersRequest.ADAPTER,
      responseAdapter = CreateConsumersResponse.ADAPTER
    )
  )

  /**
   * A single call object covers one request and one response; the path names the multiple-producer
   * variant, so it is distinct from CreateConsumers.
   */
  override fun CreateConsumersForMultipleProducers(): GrpcCall<
      CreateConsumersForMultipleProducersRequest, CreateConsumersForMultipleProducersResponse> =
      client.newCall(
    GrpcMethod(
      path = "/media.node.HiveNode/CreateConsumersForMultipleProducers",
      requestAdapter = CreateConsumersForMultipleProducersRequest.ADAPTER,
      responseAdapter = CreateConsumersForMultipleProducersResponse.ADAPTER
    )
  )

  override fun CreateProducer(): GrpcCall<CreateProducerRequest, CreateProducerResponse> =
      client.newCall(
    GrpcMethod(
      path = "/media.node.HiveNode/CreateProducer",
      requestAdapter = CreateProducerRequest.ADAPTER,
      responseAdapter = CreateProducerResponse.ADAPTER
    )
  )

  override fun ToggleProducer(): GrpcCall<ToggleProducerRequest, ToggleProducerResponse> =
      client.newCall(
    GrpcMethod(
      path = "/media.node.HiveNode/ToggleProducer",
      requestAdapter = ToggleProducerRequest.ADAPTER,
      responseAdapter = ToggleProducerResponse.ADAPTER
    )
  )

  override fun ToggleConsumer(): GrpcCall<ToggleConsumerRequest, ToggleConsumerResponse> =
      client.newCall(
    GrpcMethod(
      path = "/media.node.HiveNode/ToggleConsumer",
      requestAdapter = ToggleConsumerRequest.ADAPTER,
      responseAdapter = ToggleConsumerResponse.ADAPTER
    )
  )

  override fun CloseConsumer(): GrpcCall<CloseConsumerRequest, CloseConsumerResponse> =
      client.newCall(
    GrpcMethod(
      path = "/media.node.HiveNode/CloseConsumer",
      requestAdapter = CloseConsumerRequest.ADAPTER,
      responseAdapter = CloseConsumerResponse.ADAPTER
    )
  )

  override fun CloseProducer(): GrpcCall<CloseProducerRequest, CloseProducerResponse> =
      client.newCall(
    GrpcMethod(
      path = "/media.node.HiveNode/CloseProducer",
      requestAdapter = CloseProducerRequest.ADAPTER,
      responseAdapter = CloseProducerResponse.ADAPTER
    )
  )

  /**
   * Like every method above, this only builds the call; the RPC is sent when the caller executes
   * it.
   */
  override fun CloseTransport(): GrpcCall<CloseTransportRequest, CloseTransportResponse> =
      client.newCall(
    GrpcMethod(
      path = "/media.node.HiveNode/CloseTransport",
      requestAdapter = CloseTransportRequest.ADAPTER,
      responseAdapter = CloseTransportResponse.ADAPTER
    )
  )
}
