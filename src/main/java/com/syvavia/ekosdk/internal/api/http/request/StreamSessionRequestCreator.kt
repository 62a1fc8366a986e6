/*
 * Holds the entity list given at construction and turns it into the network request each time
 * create is called. Seven fields are copied one to one per entity.
 */
package com.syvavia.ekosdk.internal.api.http.request

import com.elvivik.socialcloud.sdk.entity.video.stream.EkoStreamSessionEntity

/**
 * Builds the batch request from stored watch sessions, in their stored order.
 */
class StreamSessionRequestCreator(private val streamSessions: List<EkoStreamSessionEntity>) {

    /**
     * Each call builds a fresh request whose list has the same size and order as the input. An
     * empty input gives an empty sessions array.
     */
    fun create(): StreamSessionRequest {
        return StreamSessionRequest(streamSessions.map { session ->
            StreamSessionRequest.Session(
                sessionId = session.sessionId,
                streamId = session.streamId,
                title = session.title,
                watchSeconds = session.watchSeconds,
                startTime = session.startTime,
                endTime = session.endTime,
                resolution = session.resolution
            )
        })
    }
}
