/*
 * Describes one RTP header extension decoded from JSON; every field is nullable and defaults to
 * null, and encrypted also accepts the key encrypt.
 */
package io.evbenor.media.utils

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class RtpHeaderExtensionParameters(
  @JsonNames("uri") val uri: String? = null,
  @JsonNames("id") val id: Int? = null,
  @JsonNames("encrypt") var encrypted: Boolean? = null,
  @JsonNames("parameters") val parameters: String? = null,
)
