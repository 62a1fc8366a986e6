/*
 * Tells a self-events listener that local audio is off by passing false to onAudioUpdate.
 */
package io.evbenor.core.media

import io.evbenor.core.listeners.DyteSelfEventsListener

internal object AudioMuteNotifier : (DyteSelfEventsListener) -> Unit {
    override fun invoke(it: DyteSelfEventsListener) {
        it.onAudioUpdate(false)
    }
}
