/*
 * Transport options with a direction, an optional id and an optional handler factory added. The
 * other five parameters are plain constructor arguments passed to HiveTransportOptions and are not
 * stored again here.
 */
package io.evbenor.media.hive

import io.evbenor.media.hive.handlers.HiveHandlerInterface
import io.evbenor.webrtc.IceServer
import io.evbenor.webrtc.IceTransportPolicy
import io.evbenor.webrtc.RtpTransceiverDirection

class HiveInternalTransportOptions(
    val id: String? = null,
    val direction: RtpTransceiverDirection,
    val handlerFactory: (() -> HiveHandlerInterface)? = null,
    iceServers: List<IceServer>?,
    iceTransportPolicy: IceTransportPolicy?,
    additionalSettings: Map<String, Any?>?,
    proprietaryConstraints: Any?,
    appData: Map<String, Any>?
) : HiveTransportOptions(
    iceServers,
    iceTransportPolicy,
    additionalSettings,
    proprietaryConstraints,
    appData
)
