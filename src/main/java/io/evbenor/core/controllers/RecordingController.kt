/*
 * Drives a meeting recording through a small state machine by pairing permission-gated API calls
 * with state changes that are pushed to listeners. The public start, pause, resume and stop
 * methods check the current state, call ApiClient and then set a new state. On failure they roll
 * the state back and emit an error event. The protected onRecording* hooks let subclass event
 * handling move the state from outside those calls. Three fields are shared by all of these paths:
 * the current state, the cached RecordingInfo and a flag that marks that info as ended.
 */
package io.evbenor.core.controllers

import io.evbenor.core.DyteError
import io.evbenor.core.PresetEditorErrorCodes
import io.evbenor.core.Result
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.listeners.DyteRecordingEventsListener
import io.evbenor.core.network.ApiClient
import io.evbenor.core.network.info.RecordingInfo
import io.evbenor.core.observability.DyteLogger
import kotlinx.coroutines.CoroutineScope

/**
 * When canRecord is false, every control method returns Record_Permission_Not_Given before it
 * touches state or the network.
 */
abstract class RecordingController(
    private val apiClient: ApiClient,
    private val canRecord: Boolean,
    protected val scope: CoroutineScope,
) : EventEmitter<DyteRecordingEventsListener>(), IRecordingController {

    /**
     * This is assigned by start or fetched lazily. Pause, resume and stop check isInitialized
     * before they read it, so none of them can hit an uninitialised access.
     */
    private lateinit var recordingInfo: RecordingInfo
    private var recordingState: DyteRecordingState = DyteRecordingState.IDLE
    /**
     * Set by stop and onRecordingPeerLeft. It forces the next pause, resume or stop to fetch the
     * active recording again instead of reusing stale info.
     */
    private var recordingInfoEnded = false

    /**
     * Must be called after construction, because the constructor does not call setupEvents.
     */
    fun init() {
        setupEvents()
    }

    /**
     * Start recording.
     */
    override suspend fun start(): Result<Unit, DyteError> {
        if (!canRecord) {
            return Result.Failure(DyteError(PresetEditorErrorCodes.Record_Permission_Not_Given))
        }
        try {
            // A successful start leaves the state at STARTING. Only onRecordingPeerJoined moves it
            // to RECORDING, so a pause or stop issued in between fails with
            // No_Active_Recording_Found.
            updateState(DyteRecordingState.STARTING)
            recordingInfo = apiClient.startRecording()
            recordingInfoEnded = false
            return Result.Success(Unit)
        } catch (e: Exception) {
            DyteLogger.error("RecordingController::start", e)
            updateState(DyteRecordingState.IDLE)
            emitEvent { it.onMeetingRecordingStopError(e) }
            return Result.Failure(DyteError(PresetEditorErrorCodes.Recording_Start_Exception, e.message ?: "Unknown exception occurs"))
        }
    }

    /**
     * Pause recording.
     */
    override suspend fun pause(): Result<Unit, DyteError> {
        DyteLogger.info("DyteRecording::pause::")
        if (!canRecord) {
            DyteLogger.info("DyteRecording::pause::not_permitted")
            return Result.Failure(DyteError(PresetEditorErrorCodes.Record_Permission_Not_Given))
        }

        // Rejecting early here avoids any network call when there is nothing to pause.
        if (recordingState != DyteRecordingState.RECORDING) {
            DyteLogger.info("DyteRecording::pause::not_recording")
            return Result.Failure(DyteError(PresetEditorErrorCodes.No_Active_Recording_Found))
        }
        try {

            if (!this::recordingInfo.isInitialized || recordingInfoEnded) {
                recordingInfo = apiClient.getActiveRecording()
                recordingInfoEnded = false
            }
            // The state is checked again because getActiveRecording suspends. A hook may run
            // during that call and change the state, for example to IDLE through
            // onRecordingPeerLeft.
            if (recordingState != DyteRecordingState.RECORDING) {
                return Result.Failure(DyteError(PresetEditorErrorCodes.No_Active_Recording_Found))
            }
            updateState(DyteRecordingState.STOPPING)
            apiClient.pauseRecording(recordingInfo)
            updateState(DyteRecordingState.PAUSED)
            return Result.Success(Unit)
        } catch (e: Exception) {
            DyteLogger.error("DyteRecording::pause", e)
            // The state returns to RECORDING, which is the only state pause accepts on entry.
            updateState(DyteRecordingState.RECORDING)
            emitEvent { it.onMeetingRecordingPauseError(e) }
            return Result.Failure(DyteError(PresetEditorErrorCodes.Recording_Pause_Exception, e.message ?: "Unknown exception occurs"))
        }
    }

    /**
     * Resume recording.
     */
    override suspend fun resume(): Result<Unit, DyteError> {
        DyteLogger.info("DyteRecording::resume::")
        if (!canRecord) {
            DyteLogger.info("DyteRecording::resume::not_permitted")
            return Result.Failure(DyteError(PresetEditorErrorCodes.Record_Permission_Not_Given))
        }

        // IDLE is accepted as well as PAUSED. For example, after onRecordingPeerLeft the state is
        // IDLE and the ended flag is true, so resume first fetches the active recording and then
        // calls resumeRecording.
        if (recordingState != DyteRecordingState.IDLE && recordingState != DyteRecordingState.PAUSED) {
            DyteLogger.info("DyteRecording::resume::nothing to resume")
            return Result.Failure(DyteError(PresetEditorErrorCodes.No_Active_Recording_Found))
        }


        try {
            if (!this::recordingInfo.isInitialized || recordingInfoEnded) {
                recordingInfo = apiClient.getActiveRecording()
                recordingInfoEnded = false
            }
            if (recordingState != DyteRecordingState.IDLE && recordingState != DyteRecordingState.PAUSED) {
                return Result.Failure(DyteError(PresetEditorErrorCodes.No_Active_Recording_Found))
            }
            updateState(DyteRecordingState.STARTING)
            apiClient.resumeRecording(recordingInfo)
            updateState(DyteRecordingState.RECORDING)
            return Result.Success(Unit)
        } catch (e: Exception) {
            DyteLogger.error("DyteRecording::resume", e)
            // On failure the state becomes IDLE, even when resume was entered from PAUSED.
            updateState(DyteRecordingState.IDLE)
            emitEvent { it.onMeetingRecordingResumeError(e) }
            return Result.Failure(DyteError(PresetEditorErrorCodes.Recording_Resume_Exception, e.message ?: "Unknown exception occurs"))
        }
    }

    /**
     * Stop recording.
     */
    override suspend fun stop(): Result<Unit, DyteError> {
        DyteLogger.info("DyteRecording::stop::")
        if (!canRecord) {
            DyteLogger.info("DyteRecording::stop::not_permitted")
            return Result.Failure(DyteError(PresetEditorErrorCodes.Record_Permission_Not_Given))
        }

        if (recordingState != DyteRecordingState.RECORDING) {
            return Result.Failure(DyteError(PresetEditorErrorCodes.No_Active_Recording_Found))
        }


        try {
            if (!this::recordingInfo.isInitialized || recordingInfoEnded) {
                recordingInfo = apiClient.getActiveRecording()
                recordingInfoEnded = false
            }
            if (this.recordingState != DyteRecordingState.RECORDING) {
                return Result.Failure(DyteError(PresetEditorErrorCodes.No_Active_Recording_Found))
            }
            updateState(DyteRecordingState.STOPPING)
            apiClient.stopRecording(recordingInfo)
            // The ended flag is set before the state change, so any later call fetches fresh
            // recording info.
            recordingInfoEnded = true
            updateState(DyteRecordingState.IDLE)
            return Result.Success(Unit)
        } catch (e: Exception) {
            DyteLogger.error("DyteRecording::stop", e)
            updateState(DyteRecordingState.RECORDING)
            emitEvent { it.onMeetingRecordingStopError(e) }
            return Result.Failure(DyteError(PresetEditorErrorCodes.Recording_Stop_Exception, e.message ?: "Unknown exception occurs"))
        }
    }

    override val state: DyteRecordingState
        get() = this.recordingState

    /**
     * Every state change notifies listeners with the new state. Callers then emit their own, more
     * specific events.
     */
    private fun updateState(newState: DyteRecordingState) {
        this.recordingState = newState
        emitEvent { it.onMeetingRecordingStateUpdated(this.recordingState) }
    }

    protected fun onRecordingPeerJoined() {
        DyteLogger.info("DyteRecording::onRecordingPeerJoined::")
        updateState(DyteRecordingState.RECORDING)
        emitEvent { it.onMeetingRecordingStarted() }
    }

    protected fun onRecordingPeerLeft() {
        DyteLogger.info("DyteRecording::onRecordingPeerLeft::")
        // A departed recording peer invalidates the cached info, which makes the next control call
        // fetch it again.
        recordingInfoEnded = true
        updateState(DyteRecordingState.IDLE)
        emitEvent { it.onMeetingRecordingEnded() }
    }

    protected fun onRecordingPaused() {
        DyteLogger.info("DyteRecording::onRecordingPaused::")
        updateState(DyteRecordingState.PAUSED)
        emitEvent { it.onMeetingRecordingEnded() }
    }

    /**
     * Implemented by subclasses and run through init.
     */
    abstract fun setupEvents()
}
