/*
 * Wraps one nullable SSRC number for JSON decoding, with no default.
 */
package io.evbenor.media.utils

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable class RtxSsrc(@JsonNames("ssrc") val ssrc: Int?)
