package io.evbenor.callstats.events

/**
 * A store for managing event entries, organizing them into chunks.
 *
 * This class handles adding event entries to the current chunk and flushing them to a list of previously flushed chunks when needed.
 * It provides methods for adding events and flushing the current chunk into the store.
 */
class EventStore {
    /**
     * The current chunk is replaced, not cleared, on flush, so a chunk that has already been
     * returned is never changed by later add calls.
     */
    private var currentChunk: EventChunk = EventChunk(entries = mutableListOf())
    /**
     * Flushed chunks are only ever appended and never removed, so this list grows with every major
     * event for the life of the store.
     */
    private val flushedChunks: MutableList<EventChunk> = mutableListOf<EventChunk>()

    /**
     * Adds an event entry to the current chunk.
     *
     * This method appends the given event entry to the current chunk's list of entries.
     *
     * @param eventEntry The event entry to be added to the current chunk.
     */
    fun add(eventEntry: EventEntry) {
        currentChunk.entries.add(eventEntry)
    }

    /**
     * Flushes the current chunk and saves it to the list of flushed chunks.
     *
     * This method takes the current chunk, adds it to the list of flushed chunks, and resets the current chunk.
     *
     * @return The flushed event chunk that was saved.
     */
    fun flush(): EventChunk {
        // Flushing with no pending entries still returns, and records, a chunk with an empty
        // entries list.
        val chunk = currentChunk
        currentChunk = EventChunk(entries = mutableListOf())
        flushedChunks.add(chunk)
        return chunk
    }
}
