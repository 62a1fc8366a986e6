/*
 * Kinds of chat message; encoding writes the constant name as the type field.
 */
package io.evbenor.core.feat

enum class DyteMessageType {
    TEXT,
    IMAGE,
    FILE
}
