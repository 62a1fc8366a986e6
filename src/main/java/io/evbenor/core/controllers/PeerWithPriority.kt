/*
 * Immutable pairing of a peer id with an integer priority; data-class equality compares both.
 */
package io.evbenor.core.controllers

data class PeerWithPriority(val peerId: String, val priority: Int)
