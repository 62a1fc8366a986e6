/*
 * Open record of a consumer's identifiers, screen-share flag, pause state and track kind, which
 * HiveConsumerCreationTaskOptions extends.
 */
package io.evbenor.media.hive

import io.evbenor.webrtc.MediaStreamTrackKind

open class HiveConsumerStateObject(
    open val consumerId: String,
    open val trackId: String,
    open val streamId: String,
    open val screenShare: Boolean,
    open val paused: Boolean,
    open val kind: MediaStreamTrackKind,
)
