/*
 * Reacts to a transport's internal handler events. On "@connect" it stores the DTLS parameters on
 * the transport and, unless the transport is closed, re-emits them as "connect" on the transport's
 * observer. On "@connectionstatechange" it records a new state, announces it and logs it; any
 * other event name is ignored.
 */
package io.evbenor.media

import kotlinx.coroutines.flow.FlowCollector

private class HandlerEventCollector(private val transport: Transport): FlowCollector<EmitData> {
    override suspend fun emit(value: EmitData) {
        when (value.name) {
            "@connect" -> {
                // The parameters are stored before the closed check, so a closed transport still
                // keeps them even though no "connect" follows.
                transport.dtlsParameters = value.data!!["dtlsParameters"] as DtlsParameters

                if (transport._closed) {
                    return
                }
                transport.observer.emit(
                    EmitData(
                        name = "connect",
                        data = mapOf("dtlsParameters" to transport.dtlsParameters)
                    )
                )
            }

            "@connectionstatechange" -> {
                val state = value.data!!["state"] as String
                // A repeated state, such as "connected" arriving twice, returns here with no emit
                // and no log.
                if (state == transport._connectionState) {
                    return
                }
                transport._connectionState = state
                transport.observer.emit(
                    EmitData(
                        name = "connectionstatechange",
                        data = mapOf("state" to state)
                    )
                )
                transport.logger.traceLog(
                    "MEDIASOUP: Transport: connection state changed to $state",
                )
            }
        }
    }
}

/**
 * The collector of a transport's handler events.
 */
internal fun handleHandlerCollector(transport: Transport): FlowCollector<EmitData> = HandlerEventCollector(transport)
