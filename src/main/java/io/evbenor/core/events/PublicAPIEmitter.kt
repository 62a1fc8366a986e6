/*
 * Exposes only listener registration by forwarding each call to an EventEmitter the subclass
 * supplies, so outside callers cannot emit or dispose through it.
 */
package io.evbenor.core.events

import io.evbenor.core.listeners.ExternalEventListener

abstract class PublicAPIEmitter <T : ExternalEventListener> {
    internal abstract val emitterSuperClass : EventEmitter<T>

    fun addListener(listener: T) {
        emitterSuperClass.addListener(listener)
    }

    fun removeListener(listener: T){
        emitterSuperClass.removeListener(listener)
    }

    fun addMainThreadListener(listener: T){
        emitterSuperClass.addMainThreadListener(listener)
    }

    fun removeMainThreadListener(listener: T){
        emitterSuperClass.removeMainThreadListener(listener)
    }
}
