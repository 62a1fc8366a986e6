/*
 * Maps the ICE transport policy names "all" and "relay" to enum constants and back.
 */
package io.evbenor.media.handlers

enum class RTCIceTransportPolicy { all, relay; companion object {
        private val types = mapOf("all" to all, "relay" to relay)
        val values = types.entries.associate { it.value to it.key }

        fun get(i: String): RTCIceTransportPolicy {
            // Unknown names throw IllegalArgumentException through requireNotNull.
            return requireNotNull(types[i])
        }
        fun value(r: RTCIceTransportPolicy): String {
            return requireNotNull(values[r])
        }
    }
}
