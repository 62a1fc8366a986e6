/*
 * Keeps three kinds of listeners: room events, data updates and live-stream events. Each kind has
 * its own add and remove pair. Events are fired through triggerEvent, and dispose ends the
 * controller's use.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteDataUpdateListener
import io.evbenor.core.listeners.DyteLiveStreamEventsListener
import io.evbenor.core.listeners.DyteMeetingRoomEventsListener

interface IEventController {
    fun addRoomEventListener(roomEventsListener: DyteMeetingRoomEventsListener)
    fun addDataUpdateListener(dataUpdateListener: DyteDataUpdateListener)
    fun addLiveStreamEventListener(liveStreamEventsListener: DyteLiveStreamEventsListener)
    fun removeRoomEventListener(roomEventsListener: DyteMeetingRoomEventsListener)
    fun removeDataUpdateListener(dataUpdateListener: DyteDataUpdateListener)
    fun removeLiveStreamEventListener(liveStreamEventsListener: DyteLiveStreamEventsListener)
    /**
     * Takes a DyteEventType and is the only method here that fires events.
     */
    fun triggerEvent(eventType: DyteEventType)
    fun dispose()
}
