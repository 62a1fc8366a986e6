/*
 * Maps Protocol values to and from their lowercase names.
 */
package io.evbenor.media

enum class Protocol {
    udp,
    tcp;

    companion object {
        private val types = mapOf(
            "tcp" to tcp,
            "udp" to udp
        )

        val values = mapOf(
            tcp to "tcp",
            udp to "udp"
        )

        /**
         * The lookup is case-sensitive, so unknown text such as "TCP" makes requireNotNull throw
         * IllegalArgumentException.
         */
        fun fromString(i: String): Protocol {
            return requireNotNull(types[i])
        }

        /**
         * A null argument finds no entry and throws.
         */
        fun value(p: Protocol?): String {
            return requireNotNull(values[p])
        }
    }
}
