package io.evbenor.core.socket.socketservice

/**
 * No reply to a socket-service request arrived in time.
 */
class ResponseTimeoutException(message: String) : Exception(message)
