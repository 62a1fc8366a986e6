/*
 * Calls onScreenShareStarted on the given self-events listener, so it can be passed as a function
 * value.
 */
package io.evbenor.core.media

import io.evbenor.core.listeners.DyteSelfEventsListener

internal object ScreenShareStartedNotifier : (DyteSelfEventsListener) -> Unit {
    override fun invoke(it: DyteSelfEventsListener) {
        it.onScreenShareStarted()
    }
}
