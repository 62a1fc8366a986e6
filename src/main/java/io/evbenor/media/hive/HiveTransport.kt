package io.evbenor.media.hive

const val REASON_DISCONNECTION_CLEANUP = "disconnection cleanup"
const val REASON_TRANSPORT_CLOSED = "transport closed"
