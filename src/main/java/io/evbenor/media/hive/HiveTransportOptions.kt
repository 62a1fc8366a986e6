/*
 * Holds the optional ICE, handler and appData settings for a transport; every field defaults to
 * null.
 */
package io.evbenor.media.hive

import io.evbenor.webrtc.IceServer
import io.evbenor.webrtc.IceTransportPolicy

open class HiveTransportOptions(
  val iceServers: List<IceServer>? = null,
  val iceTransportPolicy: IceTransportPolicy? = null,
  val additionalSettings: Map<String, Any?>? = null,
  val proprietaryConstraints: Any? = null,
  val appData: Map<String, Any>? = null,
)
