/*
 * Sorts events into two categories. The table below first marks every event minor. The right-hand
 * map of the + then replaces five entries, so every Event has a category, and a newly added value
 * defaults to minor.
 */
package io.evbenor.callstats.events

/**
 * A major event flushes the pending chunk to the data sink; a minor one waits in it.
 */
enum class EventCategory {
    MAJOR_EVENT,
    MINOR_EVENT,
}

/**
 * The category of each event. Joining, leaving, test results and ping stats are major.
 */
internal val eventCategoryMap: Map<Event, EventCategory> =
    Event.values().associateWith { EventCategory.MINOR_EVENT } + mapOf(
        Event.CALL_JOIN_BEGIN to EventCategory.MAJOR_EVENT,
        Event.DISCONNECT to EventCategory.MAJOR_EVENT,
        Event.PING_STAT to EventCategory.MAJOR_EVENT,
        Event.PRECALL_TEST_COMPLETE to EventCategory.MAJOR_EVENT,
        Event.NET_QUALITY_TEST_END to EventCategory.MAJOR_EVENT,
    )
