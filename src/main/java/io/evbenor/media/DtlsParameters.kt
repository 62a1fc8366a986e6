/*
 * Serializable DTLS setup: a role that can be reassigned after creation, and fingerprints that
 * default to an empty list when absent from the input.
 */
package io.evbenor.media

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@OptIn(ExperimentalSerializationApi::class)
@Serializable
class DtlsParameters internal constructor (
    @JsonNames("role")
    var role: DtlsRole,
    @JsonNames("fingerprints")
    val fingerprints: List<DtlsFingerprint> = emptyList()
)
