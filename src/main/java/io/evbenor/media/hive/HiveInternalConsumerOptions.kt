/*
 * Consumer options used internally, with a local id, the handler to use and an optional track
 * added. reuseTrack and ssrc default to null when they are omitted. The six inherited properties
 * are overridden and passed unchanged to HiveConsumerOptions, so both views match.
 */
package io.evbenor.media.hive

import io.evbenor.media.hive.handlers.HiveHandlerInterface
import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.MediaStreamTrackKind

class HiveInternalConsumerOptions(
    override val id: String?,
    override val producerId: String,
    override val producingPeerId: String,
    override val kind: MediaStreamTrackKind,
    override var paused: Boolean?,
    override val appData: Map<String, Any>?,
    val localId: String,
    val handler: HiveHandlerInterface,
    val track: MediaStreamTrack?,
    val reuseTrack: Boolean? = null,
    val ssrc: Long? = null
) : HiveConsumerOptions(
    id,
    producerId,
    producingPeerId,
    kind,
    paused,
    appData
)
