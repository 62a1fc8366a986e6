/*
 * Keeps a local list of participants waiting to be admitted and routes accept, reject, join and
 * leave changes through it. The public accept and reject methods check the self participant's
 * waiting-room permission, hand the real call to abstract hooks in a subclass, and only on success
 * remove the participant and notify listeners. The add, remove and peer-joined methods update the
 * same list directly from incoming data. Every notification goes through the overridden emitEvent,
 * which also pushes a fresh DyteRoomParticipants to the participant controller's listeners.
 */
package io.evbenor.core.waitingroom

import io.evbenor.core.Result
import io.evbenor.core.controllers.ParticipantController
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.events.InternalEvents
import io.evbenor.core.feat.DyteWaitlistedParticipant
import io.evbenor.core.feat.ParticipantFlags
import io.evbenor.core.host.IHostController
import io.evbenor.core.listeners.DyteWaitlistEventsListener
import io.evbenor.core.models.DyteRoomParticipants
import io.evbenor.core.models.DyteSelfParticipant
import io.evbenor.core.network.info.SelfPermissions
import io.evbenor.core.observability.DyteLogger
import kotlinx.coroutines.CoroutineScope

/**
 * Subclasses supply only the three network hooks; list changes and event emission around them stay
 * in this base class.
 */
abstract class BaseWaitlistController(
    protected val internalEventsEmitter: EventEmitter<InternalEvents>,
    protected val selfParticipant: DyteSelfParticipant,
    protected val scope: CoroutineScope,
    private val participantController: ParticipantController,
    private val hostController: IHostController,
) : EventEmitter<DyteWaitlistEventsListener>(), IWaitlistController,
    InternalEvents {
    /**
     * Ids are kept unique only by the check in addParticipantToWaitlist; removals match by the
     * element's equality, not by id.
     */
    override val waitlistedParticipants: ArrayList<DyteWaitlistedParticipant> = arrayListOf()
    /**
     * Captured once at construction; all three accept and reject methods consult this reference.
     */
    protected val selfPermissions: SelfPermissions = selfParticipant.permissions
    protected val logger: DyteLogger = DyteLogger

    override suspend fun acceptAllWaitingRequests() {
        // Without the permission the call returns after a warning, so callers get no error or
        // exception.
        if (!selfPermissions.waitingRoom.canAcceptRequests) {
            logger.warn("WaitlistController::acceptAllWaitingRequests::self cannot accept requests")
            return
        }
        if (waitlistedParticipants.isEmpty()) {
            logger.info("WaitlistController::acceptAllWaitingRequests::waiting room empty")
            return
        }
        // A copy lets the hook work on a fixed set even if the live list changes while this call
        // is suspended.
        val waitingParticipantsSnapshot = waitlistedParticipants.toList()
        when (val result = acceptAllWaitingRequestsInternal(waitingParticipantsSnapshot)) {
            is Result.Success -> {
                // Only participants the hook reports as accepted are removed, e.g. with 3 waiting
                // and 2 returned, the third stays listed and gets no event.
                result.value.forEach { participant ->
                    waitlistedParticipants.remove(participant)
                    emitEvent { it.onWaitListParticipantAccepted(participant) }
                }
            }
            is Result.Failure -> {
                logger.error("WaitlistController::acceptAllWaitingRequests", result.value)
            }
        }
    }

    override suspend fun acceptWaitlistedRequest(dyteMeetingParticipant: DyteWaitlistedParticipant) {
        if (!selfPermissions.waitingRoom.canAcceptRequests) {
            logger.warn("WaitlistController::acceptWaitlistedRequest::self cannot accept request")
            return
        }
        // Any result other than Failure counts as success.
        when (val result = acceptWaitlistedRequestInternal(dyteMeetingParticipant)) {
            is Result.Failure -> {
                logger.error("WaitlistController::acceptWaitlistedRequest::failed for ${dyteMeetingParticipant.id}", result.value)
            }
            else -> {
                waitlistedParticipants.remove(dyteMeetingParticipant)
                emitEvent { it.onWaitListParticipantAccepted(dyteMeetingParticipant) }
            }
        }
    }

    override suspend fun rejectWaitlistedRequest(dyteMeetingParticipant: DyteWaitlistedParticipant) {
        // Rejection is gated by the same canAcceptRequests flag as acceptance.
        if (!selfPermissions.waitingRoom.canAcceptRequests) {
            logger.warn("WaitlistController::rejectWaitlistedRequest::self cannot reject request")
            return
        }
        when (val result = rejectWaitlistedRequestInternal(dyteMeetingParticipant)) {
            is Result.Failure -> {
                logger.error("WaitlistController::rejectWaitlistedRequest::failed for ${dyteMeetingParticipant.id}", result.value)
            }
            else -> {
                waitlistedParticipants.remove(dyteMeetingParticipant)
                emitEvent { it.onWaitListParticipantRejected(dyteMeetingParticipant) }
            }
        }
    }

    /**
     * Each waitlist event is followed by an onUpdate carrying a new DyteRoomParticipants, so
     * accepting all of 4 participants yields 4 accepted events and 4 updates.
     */
    override fun emitEvent(event: (DyteWaitlistEventsListener) -> Unit) {
        super.emitEvent(event)
        participantController.emitEvent {
            it.onUpdate(
                DyteRoomParticipants(
                    participantController = participantController,
                    hostController = hostController,
                    waitlistController = this@BaseWaitlistController,
                ),
            )
        }
    }

    /**
     * Concrete-class hook: perform the actual accept-all call.
     * Returns the participants that were successfully accepted. The base class
     * handles removal from the [waitlistedParticipants] list and emits the
     * corresponding per-participant [DyteWaitlistEventsListener.onWaitListParticipantAccepted]
     * and list-update events.
     */
    protected abstract suspend fun acceptAllWaitingRequestsInternal(
        waitlist: List<DyteWaitlistedParticipant>,
    ): Result<List<DyteWaitlistedParticipant>, Exception>

    /**
     * A Failure here leaves the list unchanged and only logs the error.
     */
    protected abstract suspend fun acceptWaitlistedRequestInternal(
        waitlistedParticipant: DyteWaitlistedParticipant,
    ): Result<Unit, Exception>

    /**
     * Same contract as the accept hook, but success fires the rejected event.
     */
    protected abstract suspend fun rejectWaitlistedRequestInternal(
        waitlistedParticipant: DyteWaitlistedParticipant,
    ): Result<Unit, Exception>

    /**
     * Builds a [DyteWaitlistedParticipant] from raw event payload, deduplicates
     * by id against the current list, appends, and emits the joined event.
     */
    fun addParticipantToWaitlist(
        id: String,
        userId: String?,
        displayName: String?,
    ) {
        // A null userId or displayName becomes an empty string; picture, host status, flags and
        // preset take fixed defaults.
        val waitlistedParticipant = DyteWaitlistedParticipant(
            id = id,
            userId = userId.orEmpty(),
            name = displayName.orEmpty(),
            picture = null,
            isHost = false,
            clientSpecificId = null,
            flags = ParticipantFlags(false, false, false),
            presetName = "",
            participantController = participantController,
            waitlistController = this@BaseWaitlistController,
            scope = scope,
        )
        // On a duplicate id the object just built is discarded and no joined event fires.
        if (waitlistedParticipants.any { it.id == waitlistedParticipant.id }) return
        waitlistedParticipants.add(waitlistedParticipant)
        emitEvent { it.onWaitListParticipantJoined(waitlistedParticipant) }
    }

    fun removeParticipantFromWaitlist(peerId: String) {
        // An unknown peer id makes this a no-op.
        val waitlistedParticipant = waitlistedParticipants.firstOrNull { it.id == peerId }
            ?: return
        waitlistedParticipants.remove(waitlistedParticipant)
        // The closed event reports a departure that was neither accepted nor rejected here.
        emitEvent { it.onWaitListParticipantClosed(waitlistedParticipant) }
    }

    /**
     * Removes the peer from the waitlist if present and fires the accept event.
     */
    fun refreshWaitlistOnPeerJoined(peerId: String) {
        // Same lookup as removal, but a waiting peer that has joined is reported as accepted;
        // unknown ids are ignored.
        val waitlistedParticipant = waitlistedParticipants.firstOrNull { it.id == peerId }
            ?: return
        waitlistedParticipants.remove(waitlistedParticipant)
        emitEvent { it.onWaitListParticipantAccepted(waitlistedParticipant) }
    }
}
