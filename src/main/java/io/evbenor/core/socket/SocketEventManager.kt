/*
 * Keeps listener registries for connection events and per-type inbound meeting events, and fans
 * submitted events out to them. Every public call only launches a job on one single-thread scope,
 * so registry changes and dispatches all run on that thread in submission order, and the call
 * returns before that work is done.
 */
package io.evbenor.core.socket

import io.evbenor.core.socket.events.InboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

internal class SocketEventManager {

    /**
     * events are processed in a serial order on this scope.
     */
    private var eventSerialScope =
        CoroutineScope(SupervisorJob() + newSingleThreadContext(name = "SocketEventSerialScope"))

    private val connectionEventListeners: MutableSet<SocketConnectionEventListener> =
        mutableSetOf()

    private val messageEventListeners: MutableMap<InboundMeetingEventType, MutableSet<SocketMessageEventListener>> =
        hashMapOf()

    fun addConnectionEventListener(listener: SocketConnectionEventListener) {
        eventSerialScope.launch {
            connectionEventListeners.add(listener)
        }
    }

    fun removeConnectionEventListener(listener: SocketConnectionEventListener) {
        eventSerialScope.launch {
            connectionEventListeners.remove(listener)
        }
    }

    fun submitConnectionEvent(socketIoConnectionEvent: SocketConnectionEvent) {
        eventSerialScope.launch {
            connectionEventListeners.forEach {
                it.onConnectionEvent(socketIoConnectionEvent)
            }
        }
    }

    fun addMessageEventListener(
        event: InboundMeetingEventType,
        listener: SocketMessageEventListener
    ) {
        eventSerialScope.launch {
            // add returns a Boolean, so the run block fires only when no set exists yet for the
            // type; the first listener for a type creates a one-entry set.
            messageEventListeners[event]?.add(listener) ?: kotlin.run {
                val newSet = mutableSetOf<SocketMessageEventListener>()
                newSet.add(listener)
                messageEventListeners[event] = newSet
            }
        }
    }

    fun removeMessageEventListener(
        event: InboundMeetingEventType,
        listener: SocketMessageEventListener
    ) {
        eventSerialScope.launch {
            messageEventListeners[event]?.remove(listener)
        }
    }

    fun submitMessageEvent(messageEvent: InboundMeetingEvent) {
        eventSerialScope.launch {
            notifyMessageEventListeners(messageEvent)
        }
    }

    private suspend fun notifyMessageEventListeners(messageEvent: InboundMeetingEvent) {
        if (messageEventListeners.isEmpty()) {
            return
        }
        // Only listeners registered for the event's own type are notified; a type with no
        // registrations is dropped.
        val listeners = messageEventListeners[messageEvent.eventType] ?: return
        if (listeners.isEmpty()) {
            return
        }

        // Listeners are awaited one after another; if one suspends, other queued jobs on the
        // thread may run before the rest are notified.
        listeners.forEach {
            it.onMessageEvent(messageEvent)
        }
    }

    fun clear() {
        // Runs on the serial scope, in submission order with adds, removes and dispatches.
        eventSerialScope.launch {
            connectionEventListeners.clear()
            messageEventListeners.clear()
        }
    }
}
