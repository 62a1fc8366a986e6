/*
 * Serializable DTLS certificate fingerprint: a hash algorithm name and its value, both plain
 * strings, fixed once built.
 */
package io.evbenor.media

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@OptIn(ExperimentalSerializationApi::class)
@Serializable
class DtlsFingerprint internal constructor(
    @JsonNames("algorithm")
    val algorithm: String,
    @JsonNames("value")
    val value: String
)
