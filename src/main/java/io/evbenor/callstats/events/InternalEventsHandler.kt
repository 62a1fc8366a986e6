/*
 * Keeps callbacks per internal event, each paired with an optional tag. On emit, it runs, in
 * registration order, the callbacks whose tag equals the emitted tag. Callbacks registered after
 * an emit miss it.
 */
package io.evbenor.callstats.events

import io.evbenor.callstats.utils.Logger

class InternalEventsHandler(private val logger: Logger) {
    private val eventsToFns: MutableMap<InternalEvents, MutableList<Pair<(Any)-> Unit, String?>>> = mutableMapOf()

    fun on(event: InternalEvents, callback: (Any) -> Unit, tag: String?) {
        if(eventsToFns.containsKey(event)) {
            eventsToFns[event]!!.add(Pair(callback, tag))
        } else {
            eventsToFns[event] = mutableListOf(Pair(callback, tag))
        }
    }

    fun emit(event: InternalEvents, data: Any, tag: String?) {
        if(eventsToFns.containsKey(event)) {
            // A null tag matches only null, and a callback registered twice runs twice.
            eventsToFns[event]!!.forEach { (callback, eventTag) ->
                if(eventTag == tag) {
                    callback(data)
                }
            }
        } else {
            // Logged only when the event never had any registration, not when no tag matched.
            logger.log("Event $event not found")
        }
    }
}
