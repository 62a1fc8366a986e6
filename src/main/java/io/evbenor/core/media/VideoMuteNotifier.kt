/*
 * Tells a self-events listener that local video is off by passing false to onVideoUpdate.
 */
package io.evbenor.core.media

import io.evbenor.core.listeners.DyteSelfEventsListener

private object VideoMuteNotifier : (DyteSelfEventsListener) -> Unit {
    override fun invoke(it: DyteSelfEventsListener) {
        it.onVideoUpdate(false)
    }
}
