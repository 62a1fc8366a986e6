/*
 * Fans out meeting lifecycle, live stream and data-update events to three lists of registered
 * listeners. It picks which callbacks to call by the concrete DyteEventType. triggerEvent queues
 * each event on serialScope and then hands it to triggerEventInternal on the main dispatcher, so
 * delivery follows the order the scope runs them. Some events also read current state from other
 * controllers in controllerContainer at delivery time, and two events go to the connection or self
 * controller instead of these lists. Leaving the room notifies room listeners and then empties the
 * room and data listener lists through dispose.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteDataUpdateListener
import io.evbenor.core.listeners.DyteLiveStreamEventsListener
import io.evbenor.core.listeners.DyteMeetingRoomEventsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class EventController(controllerContainer: IControllerContainer) :
    BaseController(controllerContainer), IEventController {
    /**
     * Listeners are kept in registration order. The same listener may be added more than once and
     * is then called once per entry.
     */
    private val roomEventsListeners: ArrayList<DyteMeetingRoomEventsListener> = arrayListOf()

    private val liveStreamEventsListeners: ArrayList<DyteLiveStreamEventsListener> = arrayListOf()
    private val dataUpdateListeners: ArrayList<DyteDataUpdateListener> = arrayListOf()

    /**
     * Returns right away and delivery happens later, so any controller state read in
     * triggerEventInternal reflects the moment the event is handled, not the moment it was
     * triggered.
     */
    override fun triggerEvent(eventType: DyteEventType) {
        serialScope.launch {
            // Listeners are always notified on the main thread.
            withContext(Dispatchers.Main) {
                triggerEventInternal(eventType)
            }
        }
    }


    /**
     * Runs synchronously on the caller's thread, so a direct call skips the queue and the
     * main-thread switch. Each branch loops over a fresh ArrayList copy, so a callback that adds
     * or removes listeners does not disturb the loop in progress. Event types with no branch here
     * are ignored.
     */
    internal fun triggerEventInternal(eventType: DyteEventType) {
        if (eventType is DyteEventType.OnMeetingRoomInitStarted) {
            ArrayList(roomEventsListeners).forEach {
                it.onMeetingInitStarted()
            }
        } else if (eventType is DyteEventType.OnMeetingRoomInitCompleted) {
            // Permissions and active plugins reach data listeners before room listeners get
            // onMeetingInitCompleted, so that callback can already rely on them.
            ArrayList(dataUpdateListeners).forEach {
                it.onSelfPermissionsUpdate(controllerContainer.selfController.self.permissions)
            }
            ArrayList(dataUpdateListeners).forEach {
                it.onPluginsUpdates(controllerContainer.pluginsController.activePlugins)
            }
            ArrayList(roomEventsListeners).forEach {
                it.onMeetingInitCompleted()
            }
        } else if (eventType is DyteEventType.OnMeetingRoomInitFailed) {
            ArrayList(roomEventsListeners).forEach {
                it.onMeetingInitFailed(eventType.exception)
            }
        } else if (eventType is DyteEventType.OnMeetingRoomLeaveStarted) {
            ArrayList(roomEventsListeners).forEach {
                it.onMeetingRoomLeaveStarted()
            }
        } else if (eventType is DyteEventType.OnMeetingRoomLeave) {
            ArrayList(roomEventsListeners).forEach {
                it.onMeetingRoomLeaveCompleted()
            }
            // Runs after the leave callbacks, so room and data listeners hear no later events
            // unless they are added again.
            dispose()
        } else if (eventType is DyteEventType.OnActiveTabUpdate) {
            ArrayList(roomEventsListeners).forEach {
                it.onActiveTabUpdate(
                    eventType.id,
                    eventType.tabType
                )
            }
        } else if (eventType is DyteEventType.OnMeetingStateChanged) {
            // No listener is called for this event; the socket state is only forwarded to the
            // connection controller.
            controllerContainer.connectionController.onSocketStateChanged(eventType.state)
        } else if (eventType is DyteEventType.OnMeetingRoomJoinStarted) {
            ArrayList(roomEventsListeners).forEach {
                it.onMeetingRoomJoinStarted()
            }
        } else if (eventType is DyteEventType.OnMeetingRoomJoined) {
            // The order differs from init completion: room listeners hear join completed first,
            // and data listeners get the permissions afterwards.
            ArrayList(roomEventsListeners).forEach {
                it.onMeetingRoomJoinCompleted()
            }
            ArrayList(dataUpdateListeners).forEach {
                it.onSelfPermissionsUpdate(controllerContainer.selfController.self.permissions)
            }
        } else if (eventType is DyteEventType.OnMeetingRoomJoinFailed) {
            ArrayList(roomEventsListeners).forEach {
                it.onMeetingRoomJoinFailed(eventType.exception)
            }
        } else if (eventType is DyteEventType.OnLiveStreamStarting) {
            ArrayList(liveStreamEventsListeners).forEach {
                it.onLiveStreamStarting()
            }
        } else if (eventType is DyteEventType.OnLiveStreamStarted) {
            // The started, ended and errored branches first push the current livestreamData and
            // then the specific callback, so listeners see the new state before the matching
            // notice.
            ArrayList(liveStreamEventsListeners).forEach {
                it.onLiveStreamStateUpdate(controllerContainer.liveStreamController.livestreamData)
            }
            ArrayList(liveStreamEventsListeners).forEach {
                it.onLiveStreamStarted()
            }
        } else if (eventType is DyteEventType.OnLiveStreamEnding) {
            ArrayList(liveStreamEventsListeners).forEach {
                it.onLiveStreamEnding()
            }
        } else if (eventType is DyteEventType.OnLiveStreamEnded) {
            ArrayList(liveStreamEventsListeners).forEach {
                it.onLiveStreamStateUpdate(controllerContainer.liveStreamController.livestreamData)
            }
            ArrayList(liveStreamEventsListeners).forEach {
                it.onLiveStreamEnded()
            }
        } else if (eventType is DyteEventType.OnLiveStreamErrored) {
            ArrayList(liveStreamEventsListeners).forEach {
                it.onLiveStreamStateUpdate(controllerContainer.liveStreamController.livestreamData)
            }
            ArrayList(liveStreamEventsListeners).forEach {
                it.onLiveStreamErrored()
            }
        } else if (eventType is DyteEventType.OnViewerCountUpdated) {
            ArrayList(liveStreamEventsListeners).forEach {
                it.onViewerCountUpdated(eventType.count)
            }
        } else if (eventType is DyteEventType.OnMetaUpdate) {
            ArrayList(dataUpdateListeners).forEach {
                // All five values are read from metaController when this branch runs; the event
                // itself carries none of them.
                it.onMetaUpdate(
                    controllerContainer.metaController.roomName,
                    controllerContainer.metaController.meetingTitle,
                    controllerContainer.metaController.meetingStartedTimestamp,
                    controllerContainer.metaController.meetingType.name,
                    controllerContainer.metaController.designToken
                )
            }
        } else if (eventType is DyteEventType.OnScreenShareUpdate) {
            ArrayList(dataUpdateListeners).forEach {
                it.onScreenShareUpdate(
                    eventType.screenShares
                )
            }
        } else if (eventType is DyteEventType.OnPluginsUpdates) {
            // This branch iterates a copy of the list, so a listener may add or remove a data
            // listener inside onPluginsUpdates.
            ArrayList(dataUpdateListeners).forEach {
                it.onPluginsUpdates(eventType.activePlugins)
            }
        } else if (eventType is DyteEventType.OnAudioDevicesChanged) {
            // Audio device changes are delivered through selfController's own emitter rather than
            // any list held here.
            controllerContainer.selfController.emitEvent {
                it.onAudioDevicesUpdated()
            }
        }
    }

    override fun addRoomEventListener(roomEventsListener: DyteMeetingRoomEventsListener) {
        roomEventsListeners.add(roomEventsListener)
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice stays
     * registered once.
     */
    override fun removeRoomEventListener(roomEventsListener: DyteMeetingRoomEventsListener) {
        if (roomEventsListeners.contains(roomEventsListener)) {
            roomEventsListeners.remove(roomEventsListener)
        }
    }

    override fun addLiveStreamEventListener(liveStreamEventsListener: DyteLiveStreamEventsListener) {
        liveStreamEventsListeners.add(liveStreamEventsListener)
    }

    override fun removeLiveStreamEventListener(liveStreamEventsListener: DyteLiveStreamEventsListener) {
        if (liveStreamEventsListeners.contains(liveStreamEventsListener)) {
            liveStreamEventsListeners.remove(liveStreamEventsListener)
        }
    }

    override fun addDataUpdateListener(dataUpdateListener: DyteDataUpdateListener) {
        dataUpdateListeners.add(dataUpdateListener)
    }

    override fun removeDataUpdateListener(dataUpdateListener: DyteDataUpdateListener) {
        // There is no contains check here, but ArrayList.remove has no effect when the listener is
        // absent and also removes only the first occurrence.
        dataUpdateListeners.remove(dataUpdateListener)
    }

    /**
     * Only the room and data listener lists are emptied; live stream listeners remain registered.
     */
    override fun dispose() {
        roomEventsListeners.clear()
        dataUpdateListeners.clear()
    }

}
