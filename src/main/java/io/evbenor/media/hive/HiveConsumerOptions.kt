/*
 * Open base for consumer options: id, paused and appData may be null, paused can be changed, and
 * subclasses override every property.
 */
package io.evbenor.media.hive

import io.evbenor.webrtc.MediaStreamTrackKind

open class HiveConsumerOptions(
    open val id: String?,
    open val producerId: String,
    open val producingPeerId: String,
    open val kind: MediaStreamTrackKind,
    open var paused: Boolean?,
    open val appData: Map<String, Any>?,
)
