/*
 * Base type for a meeting participant, holding immutable identity fields plus audio, video and
 * stage state that the SDK updates internally. Setting the audio or video backing field notifies
 * listeners through the participant controller, while stage changes send no event. Listener
 * registration and removal are delegated to the same controller, keyed by this participant.
 */
package io.evbenor.core.feat

import io.evbenor.core.controllers.ParticipantController
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.listeners.DyteParticipantUpdateListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

abstract class DyteMeetingParticipant internal constructor(
    open val id: String,
    open val userId: String,
    open val name: String,
    open val picture: String?,

    open val isHost: Boolean,

    open val clientSpecificId: String?,
    open val flags: ParticipantFlags,
    open val presetName: String,

    internal val participantController: ParticipantController,
) {

    open val stageStatus: StageStatus
        get() = _stageStatus

    val audioEnabled: Boolean
        get() = _audioEnabled

    val videoEnabled: Boolean
        get() = _videoEnabled

    /**
     * Every assignment emits onAudioUpdate, even when the value is unchanged; the field is stored
     * first so the listener reads the new value, and the video field below works the same way.
     */
    internal var _audioEnabled = false
        set(value) {
            field = value
            participantController.emitEvent {
                it.onAudioUpdate(this._audioEnabled, this)
            }
        }

    internal var _videoEnabled = false
        set(value) {
            field = value
            participantController.emitEvent {
                it.onVideoUpdate(this._videoEnabled, this)
            }
        }

    /**
     * Changed without any event, unlike the audio and video fields.
     */
    internal var _stageStatus: StageStatus = StageStatus.OFF_STAGE

    /**
     * Each participant owns its own serial dispatcher, backed by a shared pool, for serialized work in subclasses.
     */
    protected val serialScope = CoroutineScope(Dispatchers.Default.limitedParallelism(1))

    /**
     * Reads through the public getters, so a subclass override of stageStatus is what gets
     * written; flags become a nested map, and the map is mutable so subclasses can add keys.
     */
    open fun toMap(): MutableMap<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()
        map["id"] = id
        map["userId"] = userId
        map["name"] = name
        map["picture"] = picture
        map["isHost"] = isHost
        map["clientSpecificId"] = clientSpecificId
        map["flags"] = flags.toMap()
        map["audioEnabled"] = audioEnabled
        map["videoEnabled"] = videoEnabled
        map["stageStatus"] = stageStatus.toString()
        return map
    }


    fun addParticipantUpdateListener(participantUpdateListener: DyteParticipantUpdateListener) {
        participantController.addParticipantUpdateListener(
            this,
            participantUpdateListener
        )
    }

    fun removeParticipantUpdateListener(participantUpdateListener: DyteParticipantUpdateListener) {
        participantController.removeParticipantUpdateListener(
            this,
            participantUpdateListener
        )
    }

    fun removeParticipantUpdateListeners() {
        participantController.removeParticipantUpdateListeners(this)
    }
}
