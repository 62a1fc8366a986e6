/*
 * Exposes a meeting's participant lists, grid paging state and host actions by reading from a
 * participant controller, a host controller and a waitlist controller. Most reads run directly on
 * the caller's thread. The pinned and all reads block the caller until the read has run on a
 * private single-thread context. Actions such as paging, muting, kicking and cache toggling are
 * launched on that same context and return at once. They run one at a time in launch order, but
 * their effects may not be visible when the call returns. toMap gathers the lists and grid state
 * into a nested map of plain values.
 */
package io.evbenor.core.models

import io.evbenor.core.controllers.ParticipantController
import io.evbenor.core.feat.DyteMeetingParticipant
import io.evbenor.core.feat.DyteWaitlistedParticipant
import io.evbenor.core.host.IHostController
import io.evbenor.core.waitingroom.BaseWaitlistController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class DyteRoomParticipants(
    private val participantController: ParticipantController,
    private val hostController: IHostController,
    private val waitlistController: BaseWaitlistController
) {

    // Single-threaded scope so that controller calls from this class run one at a time
    private val serialScope = CoroutineScope(newSingleThreadContext("DyteRoomParticipants"))
    /**
     * Blocks the caller until the read has run on the serial thread, so it waits behind any
     * actions already queued there.
     */
    val pinned: DyteJoinedMeetingParticipant?
        get() = runBlocking {
            withContext(serialScope.coroutineContext) {
                participantController.pinnedParticipant
            }
        }

    val active: List<DyteJoinedMeetingParticipant>
        get() {
            // Copies the controller list before iterating, so the loop below works on a snapshot.
            val activeList = participantController.activeParticipants.toSafeList()
            val seenIds = mutableSetOf<String>()
            val result = mutableListOf<DyteJoinedMeetingParticipant>()
            for (participant in activeList) {
                // The id is added only if unseen, so the first occurrence wins and order is kept;
                // ids a, b, a yield a, b.
                if (seenIds.add(participant.id)) {
                    result.add(participant)
                }
            }
            return result
        }

    val joined: List<DyteJoinedMeetingParticipant>
        get() = participantController.joinedParticipants.toSafeList()

    val activeSpeaker: DyteJoinedMeetingParticipant?
        get() {
            // Searches joined rather than active, so this is null whenever no joined participant
            // has the current speaker id.
            return joined.firstOrNull {
                it.id == participantController.activeSpeakerId
            }
        }

    @Deprecated(message = "Please use screenShares", replaceWith = ReplaceWith("screenShares"))
    val screenshares: List<DyteScreenShareMeetingParticipant>
        get() = participantController.screenshareParticipants

    /**
     * Returns the same controller list as screenshares, retyped through an unchecked cast without
     * checking the elements.
     */
    @Suppress("UNCHECKED_CAST")
    val screenShares: List<DyteJoinedMeetingParticipant>
        get() = participantController.screenshareParticipants as List<DyteJoinedMeetingParticipant>

    val waitlisted: List<DyteWaitlistedParticipant>
        get() = waitlistController.waitlistedParticipants

    val currentPageNumber: Int
        get() = participantController.gridPagesInfo.currentPageNumber

    val canGoNextPage: Boolean
        get() = participantController.gridPagesInfo.isNextPagePossible

    val canGoPreviousPage: Boolean
        get() = participantController.gridPagesInfo.isPreviousPagePossible

    val pageCount: Int
        get() = participantController.gridPagesInfo.pageCount

    val all: List<DyteParticipant>
        get() = runBlocking(serialScope.coroutineContext) {
            participantController.allParticipants
        }


    fun toMap(): Map<String, Any?> {
        val map = hashMapOf<String, Any?>()
        map["waitlisted"] = listDyteMeetingParticipantToMap(waitlistController.waitlistedParticipants)
        map["joined"] =  listDyteMeetingParticipantToMap(participantController.joinedParticipants.toSafeList())
        // Uses the deduplicated active list, while joined and screenshares go in as the controller
        // returns them.
        map["active"] = listDyteMeetingParticipantToMap(active)
        map["screenshares"] = listDyteMeetingParticipantToMap(participantController.screenshareParticipants)
        // Reading pinned here blocks on the serial thread, so toMap can wait behind queued
        // actions.
        map["pinned"] = pinned?.toMap()
        map["activeSpeaker"] = activeSpeaker?.toMap()
        map["grid"] = participantController.gridPagesInfo.toMap()
        return map
    }

    fun setPage(pageNumber: Int) {
        // Only negative numbers are rejected here, synchronously, so the caller gets the
        // exception; the upper bound is left to the controller.
        if (pageNumber < 0) {
            throw IllegalArgumentException("page number cant be negative")
        }
        // The page change runs later on the serial thread, after any actions launched before it.
        serialScope.launch {
            participantController.setPage(pageNumber)
        }
    }

    fun disableAllAudio() {
        serialScope.launch {
            hostController.muteAllAudio(true)
        }
    }

    fun disableAllVideo() {
        serialScope.launch {
            hostController.muteAllVideo()
        }
    }

    fun disableCache() {
        serialScope.launch {
            participantController.disableCache()
        }
    }

    fun enableCache() {
        serialScope.launch {
            participantController.enableCache()
        }
    }

    fun acceptAllWaitingRequests() {
        serialScope.launch {
            waitlistController.acceptAllWaitingRequests()
        }
    }

    fun kickAll() {
        serialScope.launch {
            hostController.kickAll()
        }
    }

    fun broadcastMessage(type: String, payload: Map<String, Any>) {
        serialScope.launch {
            participantController.broadcastMessage(type, payload)
        }
    }

    /**
     * Converts each participant with its own toMap, keeping input order; an empty input gives an
     * empty list.
     */
    private fun listDyteMeetingParticipantToMap(
        participants: List<DyteMeetingParticipant>
    ): List<Map<String, Any?>> {
        val list = mutableListOf<Map<String, Any?>>()
        for (participant in participants) {
            list.add(participant.toMap())
        }
        return list
    }
}
