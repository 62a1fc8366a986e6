/*
 * Generates a new random UUID string on every call.
 */
package io.evbenor.core.utils

import java.util.UUID

class PeerIdGenerator {
    fun generate(): String {
        return UUID.randomUUID().toString()
    }
}
