package io.evbenor.core.feat

import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.controllers.stage.BaseStageController
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.events.PublicAPIEmitter
import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Class that represents Dyte Meeting Stage.
 * Use this Class to get basic information about Meeting Stage.
 *
 */
class DyteStage(
    private val stageController: BaseStageController,
    private val serialScope: CoroutineScope
) : PublicAPIEmitter<DyteStageEventListener>() {

    override val emitterSuperClass: EventEmitter<DyteStageEventListener>
        // The unchecked cast requires the stage controller to also be an EventEmitter of stage
        // listeners. Otherwise a ClassCastException is thrown on first use, not at construction.
        get() = stageController as EventEmitter<DyteStageEventListener>

    /**
     * A list of requests for access to stage by participants
     */
    val accessRequests: List<DyteJoinedMeetingParticipant>
        get() = stageController.accessRequests

    /**
     * Represents the current stage status for the participant
     */
    val stageStatus: StageStatus
        get() = stageController.stageStatus

    /**
     * A list of participants as viewers on the stage
     */
    val viewers: List<DyteJoinedMeetingParticipant>
        get() = stageController.viewers

    /**
     * Requests access to join the stage
     */
    fun requestAccess() {
        // This returns before the request runs. The controller call happens later in serialScope,
        // so failures are not reported to the caller here.
        serialScope.launch {
            stageController.requestAccess()
        }
    }

    /**
     * Method to cancel any existing request that was made for stage access
     */
    fun cancelRequestAccess() {
        // Like the other actions, this only queues work. Its order relative to an earlier
        // requestAccess depends on serialScope running one coroutine at a time.
        serialScope.launch {
            stageController.cancelRequestAccess()
        }
    }

    /**
     * Join the stage using this method
     */
    fun join() {
        // The stage status may not have changed yet when this returns. Read stageStatus after a
        // listener event instead.
        serialScope.launch {
            stageController.join()
        }
    }

    /**
     * Leave the stage using this method
     */
    fun leave() {
        serialScope.launch {
            stageController.leave()
        }
    }

    /**
     * Kicks the participant out from the stage
     * @param id id of the participant
     */
    fun kick(id: String) {
        // The id is passed through unchecked. An unknown or empty id is left to the controller.
        serialScope.launch {
            stageController.kick(id)
        }
    }

    /**
     * Gives a participant permission/access to join the stage
     * @param id id of the participant
     */
    fun grantAccess(id: String) {
        serialScope.launch {
            stageController.grantAccess(id)
        }
    }

    /**
     * Gives all pending participants permission/access to join the stage
     */
    fun grantAccessAll() {
        // Which requests count as pending is decided by the controller when the coroutine runs,
        // not when this is called.
        serialScope.launch {
            stageController.grantAccessAll()
        }
    }

    /**
     * Denies access to stage to the given participant
     * @param id id of the participant
     */
    fun denyAccess(id: String) {
        serialScope.launch {
            stageController.denyAccess(id)
        }
    }

    /**
     * Denies access to stage to all participants
     */
    fun denyAccessAll() {
        serialScope.launch {
            stageController.denyAccessAll()
        }
    }
}
