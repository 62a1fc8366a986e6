/*
 * Exposes live-stream status and controls by reading through to the controller container on every
 * access, so nothing is cached here. Start and stop requests are queued on one dedicated thread
 * and run in the order they were called, returning to the caller before they finish.
 */
package io.evbenor.core.feat

import io.evbenor.core.controllers.IControllerContainer
import io.evbenor.core.controllers.LiveStreamState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

class DyteLiveStream internal constructor(private val controller: IControllerContainer) {
    private val serialScope = CoroutineScope(newSingleThreadContext("DyteLiveStream"))

    val liveStreamUrl: String
        get() {
            // A null stream URL is reported as an empty string.
            return controller.liveStreamController.livestreamData.liveStreamUrl ?: ""
        }

    val state: LiveStreamState
        get() {
            return controller.liveStreamController.livestreamData.state
        }

    val roomName: String
        get() {
            return controller.metaController.meetingTitle
        }

    fun start() {
        serialScope.launch {
            controller.liveStreamController.start()
        }
    }

    fun stop() {
        serialScope.launch {
            controller.liveStreamController.stop()
        }
    }
}
