/*
 * Defines where call-stats chunks go: authenticate once with the peer, then send chunks from
 * coroutines.
 */
package io.evbenor.callstats.datasinks

import io.evbenor.callstats.events.EventChunk
import io.evbenor.callstats.models.AuthPayload

/**
 * Where flushed event chunks go. A chunk can only be sent after authenticate has named the peer.
 */
interface DataSink {
    fun authenticate(authPayload: AuthPayload)

    suspend fun sendChunk(chunk: EventChunk)
}
