/*
 * Holds a semantic and token string pair that kotlinx.serialization reads from and writes to JSON.
 */
package io.evbenor.media

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class MsidSemantic(
    @JsonNames("semantic") val semantic: String,
    @JsonNames("token") val token: String,
)
