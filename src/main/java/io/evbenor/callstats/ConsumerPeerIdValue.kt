/*
 * Pairs a nullable producer id with a nullable peer id.
 */
package io.evbenor.callstats

data class ConsumerPeerIdValue(
    val producerId: String? = "",
    val peerId: String? = ""
)
