/*
 * Models a JSON socket reply as a type string plus a payload object, and decides whether it
 * succeeded.
 */
package io.evbenor.core.plugins.roomnode

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
internal data class RoomNodeSocketResponse(
    val type: String,
    val payload: JsonObject
) {

    /**
     * For example, a resolve type whose payload holds an "err" key still returns false.
     */
    fun isSuccess(): Boolean {
        return type == TYPE_NORMAL && !payload.containsKey(PAYLOAD_KEY_ERR)
    }

    companion object {
        internal const val PAYLOAD_KEY_ERR = "err"

        internal const val TYPE_NORMAL = "websocket/resolve"
    }
}
