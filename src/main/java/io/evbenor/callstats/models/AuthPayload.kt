/*
 * Carries a single peer id as an immutable value with data-class equality.
 */
package io.evbenor.callstats.models

data class AuthPayload(val peerId: String)
