/*
 * Immutable value holding a candidate's type, protocol and address as strings.
 */
package io.evbenor.callstats.models

data class ParsedIceCandidate(
    val type: String,
    val protocol: String,
    val address: String,
)
