/*
 * Bundles the settings passed to HiveHandlerInterface.init. These are the transceiver direction,
 * optional ICE servers and policy, free-form settings, proprietary constraints, and a suspend
 * handler that takes a TrackEvent.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.webrtc.IceServer
import io.evbenor.webrtc.IceTransportPolicy
import io.evbenor.webrtc.RtpTransceiverDirection
import io.evbenor.webrtc.TrackEvent

class HiveHandlerRunOptions(
    val direction:RtpTransceiverDirection,
    val iceServers:List<IceServer>?,
    val iceTransportPolicy:IceTransportPolicy?,
    val additionalSettings:Map<String, Any?>?,
    val proprietaryConstraints:Any?,
    val onTrackHandler: suspend (event: TrackEvent) -> Unit
)
