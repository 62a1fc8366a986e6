/*
 * Builds send and receive transports and announces each new one on a shared flow. Both public
 * create methods fix the direction, copy the caller's settings and hand off to _createTransport.
 * _createTransport gives the transport a random id and this device's handler factory, builds a
 * HiveTransport on the device's coroutine scope and logger, and emits a "newtransport" event
 * before returning it. The handler factory runs once at construction only to read its name.
 */
package io.evbenor.media.hive

import io.evbenor.media.utils.IMediaClientLogger
import io.evbenor.media.utils.UUIDUtils
import io.evbenor.webrtc.RtpTransceiverDirection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class HiveDevice(
    val options: HiveDeviceOptions,
    val coroutineScope: CoroutineScope,
    private val logger: IMediaClientLogger
) {

    /**
     * Replay is zero and there is no buffer. An emit with no subscriber drops the event, so
     * collectors must be subscribed before a transport is created. With subscribers, emit suspends
     * until each has received the event.
     */
    val observer = MutableSharedFlow<HiveEmitData>()

    private val _handlerFactory = options.handlerFactory

    val handlerName: String

    init {
        // This creates a full handler just to take its name, and the instance is not kept.
        this.handlerName = _handlerFactory().name
    }

    /**
     * Create a transport for sending media.
     * @param options - Options for the transport.
     */
    suspend fun createSendTransport(options: HiveTransportOptions): HiveTransport {
        logger.traceLog("DyteMediaClient: Hive: createSendTransport()")
        // If options.iceServers is null, the !! throws a NullPointerException before any transport
        // is built.
        return this._createTransport(
            HiveInternalTransportOptions(
                direction = RtpTransceiverDirection.SendOnly,
                iceServers = options.iceServers!!,
                iceTransportPolicy = options.iceTransportPolicy,
                additionalSettings = options.additionalSettings,
                proprietaryConstraints = options.proprietaryConstraints,
                appData = options.appData
            )
        )
    }

    suspend fun createRecvTransport(options: HiveTransportOptions): HiveTransport {
        logger.traceLog("DyteMediaClient: Hive: createRecvTransport()")
        return this._createTransport(
            HiveInternalTransportOptions(
                direction = RtpTransceiverDirection.RecvOnly,
                iceServers = options.iceServers!!,
                iceTransportPolicy = options.iceTransportPolicy,
                additionalSettings = options.additionalSettings,
                proprietaryConstraints = options.proprietaryConstraints,
                appData = options.appData
            )
        )
    }

    private suspend fun _createTransport(options: HiveInternalTransportOptions): HiveTransport {
        // The options are rebuilt so that the id and handlerFactory always come from here. Any id
        // or factory on the incoming object is replaced.
        val transport = HiveTransport(
            HiveInternalTransportOptions(
                id = UUIDUtils.random,
                direction = options.direction,
                iceServers = options.iceServers,
                iceTransportPolicy = options.iceTransportPolicy,
                additionalSettings = options.additionalSettings,
                proprietaryConstraints = options.proprietaryConstraints,
                appData = options.appData,
                handlerFactory = this._handlerFactory
            ), coroutineScope, logger
        )
        // The event is emitted before the return, so subscribers receive the transport before the
        // caller does.
        this.observer.emit(HiveEmitData("newtransport", transport))

        return transport
    }
}
