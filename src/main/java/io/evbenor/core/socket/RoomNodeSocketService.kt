package io.evbenor.core.socket

/**
 * Query parameter names appended to the room node connection URL.
 */
private const val QUERY_PARAM_VERSION = "version"
private const val QUERY_PARAM_ROOM_URL = "roomURL"
private const val QUERY_PARAM_PEER_ID = "peerId"
private const val QUERY_PARAM_AUTH_TOKEN = "authToken"

/**
 * Protocol version sent as the version query parameter.
 */
private const val VERSION = "0.5.0"
