/*
 * Listener callback for a stopped screen share; it makes the same onScreenShareStopped call as
 * StopShareScreenCallback.
 */
package io.evbenor.core.media

import io.evbenor.core.listeners.DyteSelfEventsListener

internal object StopSoupShareScreenCallback : (DyteSelfEventsListener) -> Unit {
    override fun invoke(listener: DyteSelfEventsListener) {
        listener.onScreenShareStopped()
    }
}
