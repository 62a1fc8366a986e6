/*
 * Maps ICE credential type names to enum constants and back, failing on unknown names.
 */
package io.evbenor.media.handlers

enum class RTCIceCredentialType { oauth, password; companion object {
        private val types = mapOf("oauth" to oauth, "password" to password)
        val values = types.entries.associate { it.value to it.key }

        fun get(i: String): RTCIceCredentialType {
            // Throws IllegalArgumentException for any unmatched name, such as "token".
            return requireNotNull(types[i])
        }
        fun value(r: RTCIceCredentialType ): String {
            return requireNotNull(values[r])
        }
    }
}
