/*
 * Listener callback that reports self audio as unmuted by passing true to onAudioUpdate.
 */
package io.evbenor.core.media

import io.evbenor.core.listeners.DyteSelfEventsListener

internal object UnmuteSelfAudioCallback : (DyteSelfEventsListener) -> Unit {
    override fun invoke(listener: DyteSelfEventsListener) {
        listener.onAudioUpdate(true)
    }
}
