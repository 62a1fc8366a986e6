/*
 * Waiting-room modes, decoded from JSON by constant name.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
enum class WaitingRoomType {
    SKIP,
    ON_ACCEPT,
    SKIP_ON_ACCEPT,
    /**
     * Either listed JSON name decodes to this constant.
     */
    @JsonNames("SKIP_ON_PRIVILEGED_USER_ENTRY", "ON_PRIVILEGED_USER_ENTRY")
    ON_PRIVILEGED_USER_ENTRY,
}
