/*
 * A single shared function object: invoking it with a self-events listener calls that listener's
 * onScreenShareStopped.
 */
package io.evbenor.core.media

import io.evbenor.core.listeners.DyteSelfEventsListener

/**
 * Tells a self listener that the local screen share stopped.
 */
internal object ScreenShareStopped : (DyteSelfEventsListener) -> Unit {
    override fun invoke(listener: DyteSelfEventsListener) {
        listener.onScreenShareStopped()
    }
}
