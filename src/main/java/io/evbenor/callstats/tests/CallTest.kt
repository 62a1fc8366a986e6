package io.evbenor.callstats.tests

import io.evbenor.callstats.models.ParsedIceCandidate
import io.evbenor.webrtc.IceCandidate

/**
 * Accepts every gathered candidate.
 */
val noFilter: (IceCandidate) -> Boolean = { _ ->
    true
}

/**
 * Each filter reparses the candidate string on every call.
 */
val isHost: (IceCandidate) -> Boolean = { iceCandidate ->
    parseIceCandidate(iceCandidate).type == "host"
}

/**
 * True for srflx, prflx and relay alike.
 */
val isNotHostCandidate: (IceCandidate) -> Boolean = { iceCandidate ->
    parseIceCandidate(iceCandidate).type != "host"
}

val isRelay: (IceCandidate) -> Boolean = { iceCandidate ->
    parseIceCandidate(iceCandidate).type == "relay"
}

val isReflexive: (IceCandidate) -> Boolean = { iceCandidate ->
    parseIceCandidate(iceCandidate).type == "srflx"
}

/**
 * Splits the SDP candidate line after "candidate:" and picks the
 * type, protocol and address fields.
 */
fun parseIceCandidate(iceCandidate: IceCandidate): ParsedIceCandidate {
    val candidate = iceCandidate.candidate
    // If "candidate:" is absent, indexOf gives -1 and parsing starts at index 9 of the raw string.
    val splits =
        candidate.substring(candidate.indexOf("candidate:") + 10).split(" ")
    // Fields are counted after "candidate:", so index 7 is the value after "typ", 2 the transport
    // and 4 the connection address; fewer than eight fields throws.
    return ParsedIceCandidate(splits[7], splits[2], splits[4])
}
