package io.evbenor.core.feat

import io.evbenor.core.controllers.ParticipantController
import io.evbenor.core.waitingroom.BaseWaitlistController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Class that represents Dyte meeting participants waiting in the waiting room.
 * It extends the basic DyteMeetingParticipant Class.
 * You can use methods from DyteMeetingParticipant to get basic information about Dyte meeting participants.
 *
 */
class DyteWaitlistedParticipant(
    override val id: String,
    override val userId: String,
    override var name: String,
    override val picture: String?,
    override val isHost: Boolean,
    override val clientSpecificId: String?,
    override val flags: ParticipantFlags,
    override val presetName: String,
    participantController: ParticipantController,
    private val waitlistController: BaseWaitlistController,
    private val scope: CoroutineScope
) : DyteMeetingParticipant(
    id,
    userId,
    name,
    picture,
    isHost,
    clientSpecificId,
    flags,
    presetName,
    participantController,
) {
    /** Admit Waitlisted Participant from meeting into main call. */
    @Throws(Exception::class)
    fun acceptWaitListedRequest() {
        // The request is launched in scope and this returns at once. Exceptions from the
        // controller surface in the scope, not to the caller, despite @Throws.
        scope.launch {
            waitlistController.acceptWaitlistedRequest(this@DyteWaitlistedParticipant)
        }
    }

    /** Reject Waitlisted Participant from entering the main call. */
    @Throws(Exception::class)
    fun rejectWaitListedRequest() {
        scope.launch {
            // This instance itself is passed, so the controller identifies the participant from
            // this object's fields, such as id. It runs asynchronously, like accepting.
            waitlistController.rejectWaitlistedRequest(this@DyteWaitlistedParticipant)
        }
    }
}
