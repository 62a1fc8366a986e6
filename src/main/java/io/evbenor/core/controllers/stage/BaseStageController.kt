/*
 * Base for stage controllers: exposes the self participant's stage status, can notify stage
 * listeners through EventEmitter, and leaves the IStageController operations and the viewer list
 * to subclasses, whose event wiring only happens once init is called.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.events.InternalEvents
import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.models.DyteSelfParticipant
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel
import kotlinx.coroutines.CoroutineScope

/**
 * A Base Stage Controller class that manages the underlying stage actions
 */
abstract class BaseStageController(
    private val self: DyteSelfParticipant,
    protected val scope: CoroutineScope
) :
    EventEmitter<DyteStageEventListener>(),
    IStageController,
    InternalEvents {

    /**
     * Not cached; each read returns the self participant's current value.
     */
    val stageStatus: StageStatus get() = self._stageStatus

    /**
     * Sets up the stage controller events
     */
    fun init() {
        // setupEvents comes from IStageController and is implemented by subclasses.
        setupEvents()
    }

    abstract val viewers: List<DyteJoinedMeetingParticipant>
}
