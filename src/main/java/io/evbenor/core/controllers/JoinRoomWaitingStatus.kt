/*
 * A singleton function object that, given a self events listener, tells it the wait-list status is
 * now WAITING.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteSelfEventsListener
import io.evbenor.core.models.WaitListStatus

internal object JoinRoomWaitingStatus : Function1<DyteSelfEventsListener, Unit> {
    override fun invoke(listener: DyteSelfEventsListener) {
        listener.onWaitListStatusUpdate(WaitListStatus.WAITING)
    }
}
