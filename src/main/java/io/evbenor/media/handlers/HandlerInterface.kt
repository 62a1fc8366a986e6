/*
 * Sets the contract for a WebRTC handler that a transport drives. run takes the direction, ICE,
 * DTLS and SCTP setup. send, receive and their data-channel forms then add media or channels. The
 * stop and stats calls find a sender or receiver by a local ID string. The transport calls
 * stopSending and stopReceiving when a producer or consumer closes.
 */
package io.evbenor.media.handlers

import io.evbenor.media.EmitData
import io.evbenor.media.IceParameters
import io.evbenor.media.SctpCapabilities
import io.evbenor.media.SendDataChannelArguments
import io.evbenor.media.utils.IMediaClientLogger
import io.evbenor.media.utils.RtpCapabilities
import io.evbenor.webrtc.IceServer
import io.evbenor.webrtc.RtcStatsReport
import kotlinx.coroutines.flow.MutableSharedFlow

abstract class HandlerInterface {
    abstract var name: String
    /**
     * With no replay or buffer, an emit waits until every current collector has taken the event;
     * if no collector is subscribed, the event is lost.
     */
    val observer = MutableSharedFlow<EmitData>()

    companion object {
        // Always builds a UnifiedPlan with the given logger, whatever the platform.
        fun handlerFactory(logger: IMediaClientLogger): HandlerInterface {
            return UnifiedPlan(logger)
        }
    }

    abstract suspend fun getNativeRtpCapabilities(): RtpCapabilities

    abstract suspend fun getNativeSctpCapabilities(): SctpCapabilities

    abstract suspend fun run(options: HandlerRunOptions)

    abstract suspend fun close()

    abstract suspend fun getTransportStats(): List<RtcStatsReport>

    abstract suspend fun send(options: HandlerSendOptions): HandlerSendResult

    /**
     * reason defaults to null, so callers such as the producer close path may leave it out.
     */
    abstract suspend fun stopSending(localId: String, reason: String? = null)

    abstract suspend fun replaceTrack(options: ReplaceTrackOptions)

    abstract suspend fun setMaxSpatialLayers(
        options: SetMaxSpatialLayerOptions
    )

    abstract suspend fun setRtpEncodingParameters(
        options: SetRtpEncodingParametersOptions
    )

    abstract suspend fun getSenderStats(localId: String): RtcStatsReport

    abstract suspend fun sendDataChannel(options: SendDataChannelArguments): HandlerSendDataChannelResult

    abstract suspend fun receive(options: HandlerReceiveOptions): HandlerReceiveResult

    /**
     * Called with the consumer's local ID when a consumer closes on an open transport.
     */
    abstract suspend fun stopReceiving(localId: String)

    abstract suspend fun getReceiverStats(localId: String): RtcStatsReport

    abstract suspend fun receiveDataChannel(options: HandlerReceiveDataChannelOptions): HandlerReceiveDataChannelResult

    /**
     * Takes fresh ICE parameters, as used when ICE is restarted.
     */
    abstract suspend fun restartIce(iceParameters: IceParameters)

    abstract suspend fun updateIceServers(iceServer: List<IceServer>)
}
