/*
 * Common supertype for socket event payloads; it declares no members itself.
 */
package io.evbenor.core.socket.events.payloadmodel

abstract class BasePayloadModel()
