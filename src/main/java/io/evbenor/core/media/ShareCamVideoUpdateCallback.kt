/*
 * Listener callback that reports the camera video as on by passing true to onVideoUpdate.
 */
package io.evbenor.core.media

import io.evbenor.core.listeners.DyteSelfEventsListener

internal object ShareCamVideoUpdateCallback : (DyteSelfEventsListener) -> Unit {
    override fun invoke(listener: DyteSelfEventsListener) {
        listener.onVideoUpdate(true)
    }
}
