/*
 * Numeric payload type codes that ChatMessageMapper matches on incoming messages.
 */
package io.evbenor.core.chat

enum class MessageType(val type: Int) {
  TEXT(0),
  IMAGE(1),
  FILE(2),
}
