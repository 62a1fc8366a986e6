/*
 * Sends call-stats chunks over HTTP, wrapping each with the peer id in an SQSPacketStructure for
 * the collector.
 */
package io.evbenor.callstats.datasinks

import io.evbenor.callstats.api.CollectorApiService
import io.evbenor.callstats.events.EventChunk
import io.evbenor.callstats.models.AuthPayload
import io.evbenor.callstats.models.Environment
import io.evbenor.callstats.models.SQSPacketStructure
import io.evbenor.callstats.utils.Logger

/**
 * Posts each chunk, with the authenticated peer id, to the collector of the given environment.
 */
class HTTPDataSink(private val logger: Logger, env: Environment) : DataSink {
    private val collector = CollectorApiService(env)
    /**
     * Null until authenticate is called. A later authenticate replaces it for the chunks that
     * follow.
     */
    private var peerId: String? = null

    override fun authenticate(authPayload: AuthPayload) {
        peerId = authPayload.peerId
    }

    override suspend fun sendChunk(chunk: EventChunk) {
        // Sending before authenticate throws IllegalStateException instead of posting a packet
        // without a peer.
        val peer = peerId ?: throw IllegalStateException("HTTPDataSink: not authenticated")
        logger.logDebug("Sending chunk of ${chunk.entries.size} entries")
        collector.sendCallStats(SQSPacketStructure(chunk, peer))
    }
}
