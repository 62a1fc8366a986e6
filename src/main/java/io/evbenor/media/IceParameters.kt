package io.evbenor.media

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * No field has a default, so decoding fails if any is absent.
 */
@Serializable
class IceParameters(
    // ICE username fragment.
    @JsonNames("usernameFragment") var usernameFragment: String,
    // ICE password.
    @JsonNames("password") var password: String,
    // ICE Lite flag.
    @JsonNames("iceLite") var iceLite: Boolean
)
