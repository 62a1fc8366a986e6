/*
 * Records the push registration state of a user and device pair, compared by all three fields.
 * Each state carries the string used for it in the API.
 */
package com.syvavia.ekosdk.internal.data.model

import com.google.common.base.Objects

class EkoPushConfig(var userId: String, var deviceId: String, var state: State) {
    enum class State(val apiKey: String) {
        REGISTERED("registered"),
        UNREGISTERED("unregistered");


        companion object {

            @JvmStatic
            fun enumOf(apiKey: String?): State {
                // Unknown or null keys fall back to UNREGISTERED: enumOf("registered") gives
                // REGISTERED, enumOf(null) gives UNREGISTERED.
                return values().firstOrNull { it.apiKey == apiKey } ?: UNREGISTERED
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other === this) return true
        if (other.javaClass != this.javaClass) return false
        val that = other as EkoPushConfig

        return Objects.equal(userId, that.userId) &&
                Objects.equal(deviceId, that.deviceId) &&
                Objects.equal(state, that.state)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(userId, deviceId, state)
    }
}
