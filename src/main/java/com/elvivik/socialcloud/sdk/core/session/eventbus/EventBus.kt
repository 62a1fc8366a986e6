/*
 * Subclasses choose the event type and whether the bus is sticky. publish records the event in
 * currentEvent and pushes it to every observer.
 */
package com.elvivik.socialcloud.sdk.core.session.eventbus

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

/**
 * A bus of events of one type. A sticky bus keeps the last event and hands it to each new observer.
 */
abstract class EventBus<Event : Any>(sticky: Boolean = false) {

    /**
     * Serialized so that publish may be called from several threads at once.
     */
    private val relay: Relay<Event> =
        if (sticky) BehaviorRelay.create<Event>().toSerialized() else PublishRelay.create<Event>().toSerialized()

    /**
     * Set on sticky and non-sticky buses alike, so the last event can be read without subscribing.
     */
    var currentEvent: Event? = null
        private set

    fun publish(event: Event) {
        currentEvent = event
        relay.accept(event)
    }

    /**
     * BUFFER keeps the events a slow Flowable subscriber has not yet requested.
     */
    fun observe(): Flowable<Event> = relay.toFlowable(BackpressureStrategy.BUFFER)
}
