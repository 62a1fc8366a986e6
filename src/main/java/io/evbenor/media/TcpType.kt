/*
 * Converts enum constants to and from their names through two lookup maps.
 */
package io.evbenor.media

enum class TcpType {
    active,
    passive,
    so;

    companion object {
        private val types: Map<String, TcpType> = mapOf(
            "active" to active,
            "passive" to passive,
            "so" to so
        )
        val values: Map<TcpType, String> = mapOf(
            active to "active",
            passive to "passive",
            so to "so"
        )

        /**
         * Unknown or differently cased names throw IllegalArgumentException.
         */
        fun fromString(i: String) = requireNotNull(types[i])

        /**
         * Passing null finds no entry and throws too.
         */
        fun value(t: TcpType?) = requireNotNull(values[t])
    }
}
