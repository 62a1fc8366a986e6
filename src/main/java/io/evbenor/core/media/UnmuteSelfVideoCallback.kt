/*
 * Listener callback that reports self video as unmuted by passing true to onVideoUpdate.
 */
package io.evbenor.core.media

import io.evbenor.core.listeners.DyteSelfEventsListener

internal object UnmuteSelfVideoCallback : (DyteSelfEventsListener) -> Unit {
    override fun invoke(listener: DyteSelfEventsListener) {
        listener.onVideoUpdate(true)
    }
}
