/*
 * Converts ICE candidate type names to enum constants and back through two fixed lookup maps.
 */
package io.evbenor.media

/**
 * ICE candidate types
 */
enum class IceCandidateType {
    host, srflx, prflx, relay;

    companion object {

        private val types = mapOf(
            "host" to host,
            "srflx" to srflx,
            "prflx" to prflx,
            "relay" to relay
        )

        val values: Map<IceCandidateType, String> = mapOf(
            host to "host",
            srflx to "srflx",
            prflx to "prflx",
            relay to "relay"
        )

        fun fromString(name: String): IceCandidateType {
            // Matching is exact, so "Host" or an unknown name throws IllegalArgumentException.
            return requireNotNull(types[name])
        }

        fun value(type: IceCandidateType?): String {
            // A null type finds no entry, so this throws too.
            return requireNotNull(values[type])
        }

    }
}
