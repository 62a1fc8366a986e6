/*
 * Lists three media permission states: allowed, not allowed, or requestable.
 */
package io.evbenor.core.models

public enum class DyteMediaPermission {
    ALLOWED,
    NOT_ALLOWED,
    CAN_REQUEST
}
