/*
 * Wraps a RecordingController for callers: start, stop, pause and resume each launch the matching
 * controller call as a coroutine on serialScope and return without waiting for it. Listener
 * handling comes from PublicAPIEmitter, bound to the same controller.
 */
package io.evbenor.core.feat

import io.evbenor.core.controllers.DyteRecordingState
import io.evbenor.core.controllers.RecordingController
import io.evbenor.core.events.PublicAPIEmitter
import io.evbenor.core.listeners.DyteRecordingEventsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DyteRecording(internal val recordingController: RecordingController, private val serialScope: CoroutineScope) : PublicAPIEmitter<DyteRecordingEventsListener>() {
    override val emitterSuperClass: RecordingController = recordingController

    /**
     * Read live from the controller on each access, so it may not yet reflect a start or stop
     * still pending in serialScope.
     */
    val recordingState: DyteRecordingState
        get() = recordingController.state

    fun toMap(): Map<String, @JvmSuppressWildcards Any> {
        val map = HashMap<String, Any>()
        map["recordingState"] = recordingState
        return map
    }

    fun start() {
        serialScope.launch {
            recordingController.start()
        }
    }

    fun stop() {
        serialScope.launch {
            recordingController.stop()
        }
    }

    fun pause() {
        serialScope.launch {
            recordingController.pause()
        }
    }

    fun resume() {
        serialScope.launch {
            recordingController.resume()
        }
    }
}
