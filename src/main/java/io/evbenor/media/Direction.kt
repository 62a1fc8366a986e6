/*
 * Names the two transport directions and maps each to and from its lowercase string, failing on
 * unknown input.
 */
package io.evbenor.media

enum class Direction {
    send, recv;
    companion object {
        private val types = mapOf("send" to send, "recv" to recv)
        val values = mapOf(send to "send", recv to "recv")

        fun fromString(i: String): Direction = requireNotNull(types[i])

        fun value(d: Direction?): String = requireNotNull(values[d])
    }
}
