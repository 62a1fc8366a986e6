/*
 * Mutable, serializable record describing one header extension, with every property nullable and
 * empty by default.
 */
package io.evbenor.core.socket.events.payloadmodel.outbound

import kotlinx.serialization.Serializable

/**
 * A null default on each property lets decoding accept input that omits any key.
 */
@Serializable
data class HeaderExtension(
  var kind: String? = null,
  var uri: String? = null,
  var preferredId: Int? = null,
  var id: Int? = null,
  var preferredEncrypt: Boolean? = null,
  var encrypt: Boolean? = null,
  var direction: String? = null
)
