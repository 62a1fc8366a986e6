/*
 * Holds one serializable extension entry. Every field defaults to null, so any of them may be
 * missing from the input.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JSON decoding also accepts the key encrypt-uri for encryptUri, but encoding still writes
 * encryptUri.
 */
@Serializable
class Ext(
    @JsonNames("value")
    val value: Int? = null,
    @JsonNames("direction")
    val direction: String? = null,
    @JsonNames("uri")
    val uri: String? = null,
    @JsonNames("config")
    val config: String? = null,
    @JsonNames("encrypt-uri")
    val encryptUri: String? = null,
)
