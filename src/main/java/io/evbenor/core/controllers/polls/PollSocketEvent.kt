/*
 * Lists poll socket operations, each getting an event id built from the fixed base 3 and its slug.
 */
package io.evbenor.core.controllers.polls

import io.evbenor.core.socket.socketservice.SocketServiceUtils

enum class PollSocketEvent(slug: Int) {
    CREATE_POLL(0),
    GET_POLLS(1),
    VOTE_POLL(2),
    UPDATE_POLL(3);

    private val base = 3

    val id: Int = SocketServiceUtils.generateSocketEventId(base, slug)
}
