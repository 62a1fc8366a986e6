/*
 * Events the host receives: a new waitlist of waiting participants, or the id of a peer who
 * joined.
 */
package io.evbenor.core.waitingroom.hive

interface WaitlistHostEvent {
    data class WaitlistUpdated(val waitlist: List<WaitlistedParticipant>) : WaitlistHostEvent
    data class PeerJoinedMeeting(val peerId: String) : WaitlistHostEvent
}
