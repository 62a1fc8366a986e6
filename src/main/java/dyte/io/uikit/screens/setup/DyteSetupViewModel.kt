/*
 * Drives a pre-join setup screen for the local participant of the shared meeting client. start
 * publishes a Setup state, marks audio or video as blocked when publishing or device permission is
 * missing, and derives whether settings are usable. The toggle methods do nothing while their
 * stream is blocked and otherwise run the client call in viewModelScope. Audio and video changes
 * reported through the self events listener rewrite the matching LiveData.
 */
package dyte.io.uikit.screens.setup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.states.AudioState
import dyte.io.uikit.states.VideoState

import io.evbenor.core.DyteMobileClient
import io.evbenor.core.listeners.DyteSelfEventsListener
import io.evbenor.core.models.DyteSelfParticipant

import kotlinx.coroutines.launch

class DyteSetupViewModel : ViewModel() {

    sealed class SettingsState {
        object Disabled: SettingsState()
        object Enabled: SettingsState()
    }

    sealed class SetupState {
        class Setup(val self: DyteSelfParticipant, val canEditDisplayName: Boolean): SetupState()
    }

    val audioStateLiveData = MutableLiveData<AudioState>()
    val videoStateLiveData = MutableLiveData<VideoState>()
    val settingsStateLiveData = MutableLiveData<SettingsState>()
    val setupStateLiveData = MutableLiveData<SetupState>()

    /**
     * Captured once at construction, so a later change to DyteUIKitBuilder.meeting is not seen by
     * this view model.
     */
    private val meeting: DyteMobileClient = DyteUIKitBuilder.meeting

    private val selfEventsListener = object: DyteSelfEventsListener {
        override fun onAudioUpdate(audioEnabled: Boolean) {
            super.onAudioUpdate(audioEnabled)
            // The enabled state carries the device selected at the moment the event arrives.
            val state = if (audioEnabled) AudioState.AudioEnabled(meeting.localUser.getSelectedAudioDevice()) else AudioState.AudioDisabled
            audioStateLiveData.value = state
        }

        override fun onVideoUpdate(videoEnabled: Boolean) {
            super.onVideoUpdate(videoEnabled)
            val state = if (videoEnabled) VideoState.VideoEnabled(meeting.localUser.getSelectedVideoDevice()) else VideoState.VideoDisabled
            videoStateLiveData.value = state
        }
    }

    val self: DyteSelfParticipant
        get() = meeting.localUser

    fun disableAudio(){
        // The check depends on start having run; before that the value is null and the call goes
        // ahead.
        if(audioStateLiveData.value == AudioState.AudioBlocked) {
            return
        }
        viewModelScope.launch {
            meeting.localUser.disableAudio()
        }
    }

    fun disableVideo(){
        if(videoStateLiveData.value == VideoState.VideoBlocked) {
            return
        }
        viewModelScope.launch {
            meeting.localUser.disableVideo()
        }
    }

    fun enableAudio(){
        if(audioStateLiveData.value == AudioState.AudioBlocked) {
            return
        }
        viewModelScope.launch {
            meeting.localUser.enableAudio()
        }
    }

    fun enableVideo(){
        if(videoStateLiveData.value == VideoState.VideoBlocked) {
            return
        }
        viewModelScope.launch {
            meeting.localUser.enableVideo()
        }
    }

    fun setName(name: String) {
        // Assigned synchronously with no check of canEditDisplayName; callers rely on
        // SetupState.Setup to hide editing.
        meeting.localUser.name = name
    }

    public override fun onCleared() {
        meeting.removeSelfEventsListener(selfEventsListener)
        super.onCleared()
    }

    fun start() {
        // Registered before any states are set, so updates that arrive during setup still reach
        // the LiveData. It is removed in onCleared.
        meeting.addSelfEventsListener(selfEventsListener)

        val permissions = meeting.localUser.permissions
        setupStateLiveData.value = SetupState.Setup(meeting.localUser, permissions.miscellaneous.canEditDisplayName)

        // Either a missing publish permission or a missing device permission blocks audio.
        // Otherwise the value stays null until the listener reports.
        if (!permissions.media.canPublishAudio || !meeting.localUser.isMicrophonePermissionGranted()) {
            audioStateLiveData.value = AudioState.AudioBlocked
        }
        if (!permissions.media.canPublishVideo || !meeting.localUser.isCameraPermissionGranted()) {
            videoStateLiveData.value = VideoState.VideoBlocked
        }

        // Settings are disabled only when both streams are blocked. For example, with the
        // microphone granted and the camera denied, only video is blocked, so settings stay
        // Enabled.
        settingsStateLiveData.value =
            if (audioStateLiveData.value == AudioState.AudioBlocked && videoStateLiveData.value == VideoState.VideoBlocked) {
                SettingsState.Disabled
            } else SettingsState.Enabled
    }

}
