/*
 * Holds RTCP settings: mux is fixed at construction and may stay null, while cname and reducedSize
 * can change.
 */
package io.evbenor.media.utils

class LocalRtcpParameters(
    val mux: Boolean? = null,
    var cname: String = "",
    var reducedSize: Boolean = true
)
