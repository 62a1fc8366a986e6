/*
 * Tracks connection state: the socket and transport callbacks only log the new state, and
 * closeConnections tears down the connection-related services through the container.
 */
package io.evbenor.core.controllers

import io.evbenor.core.observability.DyteLogger

import kotlinx.coroutines.launch

internal class ConnectionController(controllerContainer: IControllerContainer) :
    BaseController(controllerContainer),
    IConnectionController {
    override fun onSocketStateChanged(socketState: String) {
        DyteLogger.info("socket state changed $socketState")
    }

    override fun onSendTransportStateChanged(state: String) {
        DyteLogger.info("send transport state updated $state")
    }

    override fun onReceiveTransportStateChanged(state: String) {
        DyteLogger.info("receive transport state updated $state")
    }

    /**
     * The shutdown runs on serialScope, so the caller returns at once while the steps run in
     * order: room node socket, sockrates socket, SFU call, then the event controller.
     */
    private fun closeConnections() {
        serialScope.launch {
            DyteLogger.warn("close connections")
            controllerContainer.roomNodeSocketService.disconnect()
            controllerContainer.sockratesSocketService.disconnect()
            controllerContainer.sfuUtils.leaveCall()
            controllerContainer.eventController.dispose()
        }
    }
}
