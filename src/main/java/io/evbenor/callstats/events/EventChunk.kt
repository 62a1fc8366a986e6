package io.evbenor.callstats.events

import kotlinx.serialization.Serializable

/**
 * A chunk of event entries, flushed and sent when a major event occurs.
 * Thin wrapper used for storing and sending chunks.
 */
@Serializable
class EventChunk(val entries: MutableList<EventEntry>)
