package io.evbenor.core.media

import io.evbenor.core.listeners.DyteSelfEventsListener

/**
 * Reports the camera as on to each listener it is applied to.
 */
internal object UnmuteSelfVideoCallback : (DyteSelfEventsListener) -> Unit {
    override fun invoke(p1: DyteSelfEventsListener) {
        p1.onVideoUpdate(true)
    }
}
