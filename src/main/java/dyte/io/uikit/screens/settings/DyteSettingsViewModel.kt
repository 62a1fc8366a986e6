package dyte.io.uikit.screens.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.states.AudioState
import dyte.io.uikit.states.VideoState
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.models.DyteAudioDevice
import io.evbenor.core.models.DyteVideoDevice

class DyteSettingsViewModel : ViewModel() {
    /**
     * Read from the builder on first use rather than when the view model is created, then kept for
     * the view model's whole lifetime.
     */
    private val meeting: DyteMobileClient by lazy {
        DyteUIKitBuilder.meeting
    }

    /**
     * Filled only by start; setAudioDevice does not update it.
     */
    var selectedAudioDevice: DyteAudioDevice? = null

    var selectedVideoDevice: DyteVideoDevice? = null

    val audioStateLiveData = MutableLiveData<AudioState>()
    val videoStateLiveData = MutableLiveData<VideoState>()

    /**
     * Stays empty, and selectedVideoDevice stays null, whenever start reports video as blocked.
     */
    var videoDevices: List<DyteVideoDevice> = listOf()

    var audioDevices: List<DyteAudioDevice> = listOf()

    private fun loadAudioDevices() {
        audioDevices = meeting.localUser.getAudioDevices().toList()
        selectedAudioDevice = meeting.localUser.getSelectedAudioDevice()
    }

    private fun loadVideoDevices() {
        videoDevices = meeting.localUser.getVideoDevices().toList()
        selectedVideoDevice = meeting.localUser.getSelectedVideoDevice()
    }

    /**
     * Passes the choice to the meeting's local user without touching the cached lists or
     * selection.
     */
    fun setAudioDevice(dyteAudioDevice: DyteAudioDevice) {
        this.meeting.localUser.setAudioDevice(dyteAudioDevice)
    }

    fun setVideoDevice(dyteVideoDevice: DyteVideoDevice) {
        this.meeting.localUser.setVideoDevice(dyteVideoDevice)
    }

    /**
     * Audio is always reported enabled, but video only when all three checks below pass; setting
     * LiveData values this way must happen on the main thread.
     */
    fun start() {
        loadAudioDevices()
        audioStateLiveData.value =
                AudioState.AudioEnabled(this.meeting.localUser.getSelectedAudioDevice())
        // For example, a user who is on stage but has camera permission denied gets VideoBlocked.
        if (meeting.localUser.isCameraPermissionGranted() &&
                        (meeting.localUser.permissions.media.canPublishVideo ||
                                meeting.localUser.stageStatus == StageStatus.ON_STAGE) &&
                        meeting.localUser.videoEnabled
        ) {
            loadVideoDevices()
            videoStateLiveData.value =
                    VideoState.VideoEnabled(this.meeting.localUser.getSelectedVideoDevice())
        } else {
            videoStateLiveData.value = VideoState.VideoBlocked
        }
    }
}
