/*
 * Negotiates media capabilities once against a router's RTP capabilities, then builds send or
 * receive transports from the result. load creates a temporary handler and merges its native RTP
 * capabilities with the router's into extended capabilities. From those it works out which kinds
 * can be sent and what can be received, reads SCTP capabilities, and marks the device loaded. The
 * capability getters, canProduce and transport creation all require a finished load and throw
 * otherwise. Each transport receives the shared extended capabilities and per-kind send flags, and
 * is announced on the observer flow as a "newtransport" event.
 */
package io.evbenor.media

import io.evbenor.media.handlers.HandlerInterface
import io.evbenor.media.utils.IMediaClientLogger
import io.evbenor.media.utils.RTCRtpMediaType
import io.evbenor.media.utils.RtpCapabilities
import io.evbenor.webrtc.IceServer
import io.evbenor.webrtc.IceTransportPolicy
import kotlinx.coroutines.flow.MutableSharedFlow

class Device(
    private val logger: IMediaClientLogger
) {
    /**
     * Merged native and router capabilities, set during load and handed to every Transport built
     * afterwards.
     */
    private var extendedRtpCapabilities: ExtendedRtpCapabilities? = null
    private var recvRtpCapabilitiesData: RtpCapabilities? = null
    private var canProduceByKind: CanProduceByKind? = null
    private var sctpCapabilitiesData: SctpCapabilities? = null
    /**
     * Becomes true only at the end of load, after every validation has passed, so a validation
     * failure leaves the device unloaded.
     */
    var loaded = false

    /**
     * Created with no replay or buffer, so events emitted while nothing is collecting are not
     * kept.
     */
    private val observer: MutableSharedFlow<EmitData> = MutableSharedFlow()

    /**
     * A function-typed property, so the loaded check runs on every read rather than once at
     * construction.
     */
    var rtpCapabilities: (() -> RtpCapabilities?) =  {
        if (!loaded) {
            throw Exception("not loaded")
        }

        recvRtpCapabilitiesData
    }

    var sctpCapabilities: (() -> SctpCapabilities?) = {
        if (!loaded) {
            throw Exception("not loaded")
        }

        sctpCapabilitiesData
    }

    suspend fun load(
        routerRtpCapabilities: RtpCapabilities
    ) {
        // Declared outside the try so the catch block can close a handler created before the
        // failure.
        var handler: HandlerInterface? = null
        try {
            // A device loads only once; a second call throws instead of recomputing capabilities.
            if (this.loaded) {
                logger.traceWarning("DyteMediaClient | Mediasoup device already loaded")
                throw Exception("Mediasoup device already loaded")
            }

            // The router's capabilities are checked before any handler is created, so bad input
            // fails without opening native resources.
            Ortc.validateRtpCapabilities(routerRtpCapabilities)

            handler = HandlerInterface.handlerFactory(logger)

            val nativeRtpCapabilities = handler.getNativeRtpCapabilities()

            Ortc.validateRtpCapabilities(nativeRtpCapabilities)

            // TODO kind of dumb to pass in two rtp capabilities
            this.extendedRtpCapabilities =
                Ortc.getExtendedRtpCapabilities(nativeRtpCapabilities, routerRtpCapabilities)

            // Send ability per kind is fixed here, at load, and is not recomputed for later
            // transports.
            val canProduceAudio =
                Ortc.canSend(RTCRtpMediaType.RTCRtpMediaTypeAudio, this.extendedRtpCapabilities!!)

            val canProduceVideo =
                Ortc.canSend(RTCRtpMediaType.RTCRtpMediaTypeVideo, this.extendedRtpCapabilities!!)

            this.canProduceByKind = CanProduceByKind(canProduceAudio, canProduceVideo)

            // Receive capabilities come from the extended set, not directly from the router, so
            // they list only media this device can also decode.
            this.recvRtpCapabilitiesData =
                Ortc.getRecvRtpCapabilities(this.extendedRtpCapabilities!!)

            Ortc.validateRtpCapabilities(this.recvRtpCapabilitiesData)

            this.sctpCapabilitiesData = handler.getNativeSctpCapabilities()

            Ortc.validateSctpCapabilities(this.sctpCapabilitiesData)

            this.loaded = true

            // The handler is needed only to read native capabilities, so it is closed once they
            // are gathered.
            handler.close()
            logger.traceLog("DyteMediaClient | Device loaded successfully")
        } catch (e: Error) {
            handler?.close()

            throw e
        }
    }

    /**
     * Throws if the device is not loaded or the kind is neither audio nor video; otherwise it
     * returns the flag computed in load, e.g. false for video when Ortc.canSend returned false for
     * video.
     */
    @Throws(Exception::class)
    fun canProduce(
        kind: RTCRtpMediaType
    ) : Boolean {
        if (!this.loaded)
        {
            throw Exception("Device not loaded")
        }
        else if (kind != RTCRtpMediaType.RTCRtpMediaTypeAudio && kind != RTCRtpMediaType.RTCRtpMediaTypeVideo)
            throw Exception("Invalid kind ${RTCRtpMediaType.value(kind)}")

        return this.canProduceByKind!!.canIt(kind)
    }

    /**
     * Shared builder for both directions; callers supply only the callback that fits their
     * direction and pass null for the other.
     */
    private suspend fun _createTransport(
        direction: Direction,
        id: String,
        iceParameters: IceParameters,
        iceCandidates: List<IceCandidate>,
        dtlsParameters: DtlsParameters,
        sctpParameters: SctpParameters? = null,
        iceServers: List<IceServer> = emptyList(),
        iceTransportPolicy: IceTransportPolicy? = null,
        additionalSettings: Map<String, Any> = emptyMap(),
        proprietaryConstraints: Map<String, Any> = emptyMap(),
        appData: Map<String, Any> = emptyMap(),
        producerCallback: ((Any) -> Unit)? = null,
        consumerCallback: ((Any, Any) -> Unit)? = null
    ): Transport {
        if (!this.loaded) {
            throw Exception("not loaded")
        }

        // additionalSettings is passed as a new mutable copy, so changes made inside the Transport
        // leave the caller's map untouched.
        val t = Transport(
            direction,
            id,
            iceParameters,
            iceCandidates,
            dtlsParameters,
            sctpParameters,
            iceServers,
            iceTransportPolicy,
            additionalSettings.toMutableMap(),
            proprietaryConstraints,
            appData,
            this.extendedRtpCapabilities,
            this.canProduceByKind!!,
            producerCallback,
            consumerCallback,
            logger
        )

        // Emitted after the Transport is built and before it is returned, so observers see only
        // fully constructed transports.
        this.observer.emit(
            EmitData(
                "newtransport",
                mapOf("transport" to t)
            )
        )

        return t
    }

    suspend fun createSendTransport(
        id: String,
        iceParameters: IceParameters,
        iceCandidates: List<IceCandidate>,
        dtlsParameters: DtlsParameters,
        sctpParameters: SctpParameters? = null,
        iceServers: List<IceServer> = emptyList(),
        iceTransportPolicy: IceTransportPolicy? = null,
        additionalSettings: Map<String, Any> = emptyMap(),
        proprietaryConstraints: Map<String, Any> = emptyMap(),
        appData: Map<String, Any> = emptyMap(),
        producerCallback: ((Any) -> Unit)? = null
    ): Transport {
        logger.traceLog("DyteMediaClient | Creating send transport")

        return this._createTransport(
            Direction.send,
            id,
            iceParameters,
            iceCandidates,
            dtlsParameters,
            sctpParameters,
            iceServers,
            iceTransportPolicy,
            additionalSettings,
            proprietaryConstraints,
            appData,
            producerCallback,
            null
        )
    }

    suspend fun createRecvTransport(
        id: String,
        iceParameters: IceParameters,
        iceCandidates: List<IceCandidate>,
        dtlsParameters: DtlsParameters,
        sctpParameters: SctpParameters? = null,
        iceServers: List<IceServer> = emptyList(),
        iceTransportPolicy: IceTransportPolicy? = null,
        additionalSettings: Map<String, Any> = emptyMap(),
        proprietaryConstraints: Map<String, Any> = emptyMap(),
        appData: Map<String, Any> = emptyMap(),
        consumerCallback: ((Any, Any) -> Unit)? = null
    ): Transport {
        logger.traceLog("DyteMediaClient | Creating recv transport")

        return this._createTransport(
            Direction.recv,
            id,
            iceParameters,
            iceCandidates,
            dtlsParameters,
            sctpParameters,
            iceServers,
            iceTransportPolicy,
            additionalSettings,
            proprietaryConstraints,
            appData,
            null,
            consumerCallback
        )
    }

}
