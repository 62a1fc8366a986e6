/*
 * Turns a deserialized IceServersWrapper into the webrtc IceServer list, one single-url entry per
 * server.
 */
package io.evbenor.callstats.models

import io.evbenor.webrtc.IceServer

fun IceServersWrapper.toPcIceServers(): List<IceServer> {
    val pcIceServers = mutableListOf<IceServer>()
    this.iceServers.forEach {
        // A server lacking either field is dropped, so a list of credential-less servers yields an
        // empty result.
        if (it.username != null && it.credential != null) {
            pcIceServers.add(
                IceServer(
                    listOf(it.url),
                    username = it.username,
                    password = it.credential
                )
            )
        }
    }
    return pcIceServers
}
