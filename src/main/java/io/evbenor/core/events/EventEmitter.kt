/*
 * Keeps two listener sets and notifies them when emitEvent gets a callback. Each add, remove, copy
 * and dispose call only queues a coroutine on one dedicated thread, so changes apply later and in
 * call order. emitEvent blocks its caller until that thread has run the callback on each plain
 * listener and queued one main-dispatcher coroutine per main-thread listener.
 */
package io.evbenor.core.events

import io.evbenor.core.listeners.EventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking

open class EventEmitter<T : EventListener> {
    private val listeners = mutableSetOf<T>()
    private val listenersMainThread = mutableSetOf<T>()
    // Single thread so that listener set changes and emissions are serialized
    private val serialScope =  CoroutineScope(newSingleThreadContext("GenericEmitter"))

    /**
     * Merges the other emitter's two sets into this one's, and a listener already present stays
     * only once.
     */
    internal fun copy(e: EventEmitter<T>) {
        serialScope.launch {
            listeners.addAll(e.listeners)
            listenersMainThread.addAll(e.listenersMainThread)
        }
    }


    fun addListener(listener: T) {
        serialScope.launch {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: T){
        serialScope.launch {
            listeners.remove(listener)
        }
    }

    /**
     * Like the other mutators this clears through the serial scope, after any changes already queued.
     */
    fun dispose() {
        serialScope.launch {
            listeners.clear()
            listenersMainThread.clear()
        }
    }

    fun addMainThreadListener(listener: T){
        serialScope.launch {
            listenersMainThread.add(listener)
        }
    }

    fun removeMainThreadListener(listener: T){
        serialScope.launch {
            listenersMainThread.remove(listener)
        }
    }

    /**
     * Because it runs on the same thread, emission sees every change queued before it. Main-thread
     * callbacks may still run after this returns.
     */
    open fun emitEvent(event: (T) -> Unit) {
        runBlocking(serialScope.coroutineContext) {
            listeners.forEach {
                event(it)
            }
            // Main-thread listeners are notified asynchronously on the main dispatcher
            val scope = CoroutineScope(Dispatchers.Main)
            listenersMainThread.forEach { listener ->
                scope.launch {
                    event(listener)
                }
            }
        }
    }
}
