/*
 * Holds the state of a consumer that is being created, together with the producer it consumes,
 * that producer's peer and free-form app data. The six shared fields override the base class and
 * are passed straight up to HiveConsumerStateObject, so the base and subclass always hold the same
 * values.
 */
package io.evbenor.media.hive

import io.evbenor.webrtc.MediaStreamTrackKind

class HiveConsumerCreationTaskOptions(
    override val consumerId: String,
    override val trackId: String,
    override val streamId: String,
    override val screenShare: Boolean,
    override val paused: Boolean,
    override val kind: MediaStreamTrackKind,
    val producerId: String,
    val producingPeerId: String,
    val appData: Map<String, Any>,
) : HiveConsumerStateObject(
    consumerId, trackId, streamId, screenShare, paused, kind
)
