/*
 * Listener callback that tells a self-events listener that screen sharing has started.
 */
package io.evbenor.core.media

import io.evbenor.core.listeners.DyteSelfEventsListener

internal object StartShareScreenCallback : (DyteSelfEventsListener) -> Unit {
    override fun invoke(listener: DyteSelfEventsListener) {
        listener.onScreenShareStarted()
    }
}
