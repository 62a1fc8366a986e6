/*
 * One waiting participant, known both by a meeting peer id and a user id.
 */
package io.evbenor.core.waitingroom.hive

data class WaitlistedParticipant(val peerId: String, val userId: String, val displayName: String)
