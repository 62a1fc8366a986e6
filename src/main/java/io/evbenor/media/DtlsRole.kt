/*
 * DTLS roles, converted to and from lowercase text through two maps.
 */
package io.evbenor.media

enum class DtlsRole {
    auto,
    client,
    server;

    companion object {
        private val types = mapOf(
            "auto" to auto,
            "client" to client,
            "server" to server
        )

        /**
         * Lookup is case-sensitive: text outside the map, such as "Client", makes requireNotNull
         * throw IllegalArgumentException.
         */
        fun fromString(i: String): DtlsRole {
            return requireNotNull(types[i])
        }

        val values = mapOf(
            auto to "auto",
            client to "client",
            server to "server"
        )

        /**
         * Every constant is in the map, so this never throws.
         */
        fun value(d: DtlsRole): String {
            return requireNotNull(values[d])
        }
    }


}
