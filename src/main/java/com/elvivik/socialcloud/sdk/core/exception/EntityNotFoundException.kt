/*
 * There is one shared instance, and readResolve makes deserialization return that same object.
 */
package com.elvivik.socialcloud.sdk.core.exception

/**
 * Raised when an object asked for is not in the local store.
 */
object EntityNotFoundException : Exception("entity not found in the local store") {
    private fun readResolve(): Any = EntityNotFoundException
}
