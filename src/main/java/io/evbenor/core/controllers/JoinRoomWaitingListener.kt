/*
 * Singleton callback that tells any self-events listener it is given that its wait-list status is
 * WAITING.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteSelfEventsListener
import io.evbenor.core.models.WaitListStatus

internal object JoinRoomWaitingListener : (DyteSelfEventsListener) -> Unit {
    override fun invoke(it: DyteSelfEventsListener) {
        it.onWaitListStatusUpdate(WaitListStatus.WAITING)
    }
}
