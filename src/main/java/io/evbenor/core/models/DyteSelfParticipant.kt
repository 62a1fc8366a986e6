package io.evbenor.core.models

import io.evbenor.core.VideoView
import io.evbenor.core.controllers.IMetaController
import io.evbenor.core.controllers.ParticipantController
import io.evbenor.core.controllers.PermissionController
import io.evbenor.core.controllers.PermissionType
import io.evbenor.core.controllers.SelfController
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.feat.ParticipantFlags
import io.evbenor.core.host.IHostController
import io.evbenor.core.media.DyteAndroidVideoMiddleware
import io.evbenor.core.media.DyteVideoMiddlewares
import io.evbenor.core.network.info.DyteDesignToken
import io.evbenor.core.models.DyteMediaPermission
import io.evbenor.core.network.info.DyteMediaRoomType
import io.evbenor.core.network.info.ParticipantInfo
import io.evbenor.core.network.info.SelfPermissions

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class DyteSelfParticipant(
    id: String,
    override val userId: String,
    override var name: String,
    override val picture: String?,
    override val isHost: Boolean,
    override val clientSpecificId: String?,
    override val flags: ParticipantFlags,
    override val presetName: String,
    internal val selfController: SelfController,
    private val participantInfo: ParticipantInfo,
    participantController: ParticipantController,
    private val metaController: IMetaController,
    hostController: IHostController,
    private val permissionController: PermissionController,
) : DyteJoinedMeetingParticipant(
    id,
    userId,
    name,
    picture,
    isHost,
    clientSpecificId,
    flags,
    presetName,
    participantController,
    hostController,
    participantInfo.presetInfo.permissions
) {
    // The self participant's id always reflects the current peer id
    override val id: String
        get() = metaController.peerId

    /**
     * Same permissions object that is passed to the parent constructor; mediaRoomType and the
     * permission checks read from it.
     */
    val permissions: SelfPermissions = participantInfo.presetInfo.permissions
    /**
     * Starts as NONE and is written from inside the module; callers read it through
     * waitListStatus.
     */
    internal var _waitListStatus: WaitListStatus = WaitListStatus.NONE
    val roomJoined: Boolean
        get() = selfController._roomJoined

    /**
     * Derived only from whether a screenshare track exists, not from a separate flag.
     */
    val screenshareEnabled: Boolean
        get() = _screenShareTrack != null

    val mediaRoomType: DyteMediaRoomType
        get() = permissions.mediaRoomType

    val designToken: DyteDesignToken = participantInfo.presetInfo.ui

    val waitListStatus: WaitListStatus
        get() = _waitListStatus

    /**
     * Function to check if camera Permission is already granted by user
     * @return Boolean value indicating whether Permission is granted
     */
    fun isCameraPermissionGranted(): Boolean {
        return permissionController.isPermissionGranted(PermissionType.CAMERA)
    }

    /**
     * Function to check if microphone Permission is already granted by user
     * @return Boolean value indicating whether microphone Permission is granted
     */
    fun isMicrophonePermissionGranted(): Boolean {
        return permissionController.isPermissionGranted(PermissionType.MICROPHONE)
    }

    /**
     * Enables audio devices (microphone).
     */
    fun enableAudio() {
        // Each toggle is queued on serialScope, so enable and disable requests run in call order,
        // and the method returns before the change takes effect.
        serialScope.launch { selfController.enableAudio() }
    }

    /**
     * Disables audio devices (microphone).
     */
    override fun disableAudio() {
        serialScope.launch { selfController.disableAudio() }
    }

    /**
     * Enables video devices (camera).
     */
    fun enableVideo() {
        serialScope.launch { selfController.enableVideo() }
    }

    /**
     * Disables video devices (camera).
     */
    override fun disableVideo() {
        serialScope.launch { selfController.disableVideo() }
    }

    /**
     * Enables screen sharing.
     */
    fun enableScreenshare() {
        // Unlike disableScreenshare, this runs directly on the caller's thread instead of being
        // queued on serialScope, so it is not ordered after pending launches.
        selfController.enableScreenshare()
    }

    /**
     * Disables screen sharing.
     */
    fun disableScreenshare() {
        serialScope.launch {
            selfController.disableScreenshare()
        }
    }

    fun getSelfPreview(): VideoView = selfController.getSelfPreview()

    /**
     * Sets the display name of the self-participant.
     *
     * @param name The new display name.
     */
    fun setDisplayName(name: String) {
        serialScope.launch {
            // The rename runs on serialScope, so a read of name right after this call may still
            // return the old value.
            this@DyteSelfParticipant.name = name
        }
    }


    /**
     * Retrieves a list of available audio devices.
     *
     * @return List of [DyteAudioDevice] objects.
     */
    fun getAudioDevices(): List<DyteAudioDevice> {
       // Blocks the calling thread until the device list is ready; calling this from inside
       // serialScope's own single thread could wait on itself.
       return runBlocking { return@runBlocking selfController.getAudioDevices() }
    }

    /**
     * Retrieves a list of available video devices.
     *
     * @return List of [DyteVideoDevice] objects.
     */
    fun getVideoDevices(): List<DyteVideoDevice> {
        return runBlocking { return@runBlocking selfController.getVideoDevices() }
    }

    /**
     * Sets the selected audio device.
     *
     * @param dyteAndroidDevice The audio device to select.
     */
    fun setAudioDevice(dyteAndroidDevice: DyteAudioDevice) {
        // Runs synchronously, while setVideoDevice queues the same kind of call on serialScope.
        selfController.setDevice(dyteAndroidDevice)
    }

    /**
     * Sets the selected video device.
     *
     * @param dyteVideoDevice The video device to select.
     */
    fun setVideoDevice(dyteVideoDevice: DyteVideoDevice) {
        serialScope.launch {
            selfController.setDevice(dyteVideoDevice)
        }
    }

    /**
     * switches camera from front to back & vice versa
     */
    fun switchCamera() {
        // Picks the first device whose type differs from the selected one. With no selection, the
        // comparison is against null and any typed device matches. If every device shares the
        // selected type, nothing changes.
        val availableDevice = getVideoDevices().firstOrNull { it.type != getSelectedVideoDevice()?.type }
        if (availableDevice != null) {
            this.setVideoDevice(availableDevice)
        }
    }

    /**
     * Retrieves DyteVideoDevice which is currently selected to be used.
     *
     * @return [DyteVideoDevice] object
     */
    fun getSelectedVideoDevice() = selfController.getSelectedVideoDevice()

    /**
     * Retrieves DyteAudioDevice which is currently selected to be used.
     *
     * @return [DyteAudioDevice] object
     */
    fun getSelectedAudioDevice() = selfController.getSelectedAudioDevice()


    fun canDoParticipantHostControls(): Boolean {
        return runBlocking {
            // Runs the read on serialScope's context and blocks the caller until it returns, so
            // the check is ordered after any permission work already queued on that scope.
            return@runBlocking serialScope.coroutineContext.let {
                return@let withContext(it) {
                    return@withContext permissions.canDoParticipantHostControls()
                }
            }
        }
    }

    fun shouldShowSetupScreen(): Boolean {
        return runBlocking {
            // Same serial hop as canDoParticipantHostControls; the answer is true when either
            // audio or video permission is ALLOWED, so a preset with only one medium still shows
            // setup.
            return@runBlocking serialScope.coroutineContext.let {
                return@let withContext(it) {
                    return@withContext permissions.media.audioPermission == DyteMediaPermission.ALLOWED
                            || permissions.media.video.permission == DyteMediaPermission.ALLOWED
                }
            }
        }
    }

    fun shouldJoinMediaRoom(): Boolean {
        // Either condition is enough: a participant accepted from the wait list, or one already on
        // stage, joins the media room.
        return waitListStatus == WaitListStatus.ACCEPTED || selfController.selfParticipant.stageStatus == StageStatus.ON_STAGE
    }

    /**
     * Adds own DyteVideoMiddleware to intercept the video stream before being shown to be rendered.
     *
     * @param middleware
     */
    fun addVideoMiddleware(middleware: DyteAndroidVideoMiddleware) {
        // The middleware list is held by DyteVideoMiddlewares, not by this participant, so
        // registrations persist beyond this instance.
        DyteVideoMiddlewares.addVideoMiddleware(middleware)
    }

    /**
     * Removes added DyteVideoMiddleware.
     *
     * @param middleware -
     */
    fun removeVideoMiddleware(middleware: DyteAndroidVideoMiddleware) {
        DyteVideoMiddlewares.removeVideoMiddleware(middleware)
    }

    /**
     * Get registered Video Middleware
     * @return list of DyteAndroidVideoMiddleware
     */
    fun getVideoMiddlewares() = DyteVideoMiddlewares.getVideoMiddlewares()

    override fun toMap(): MutableMap<String, Any?> {
        // Copies the base map so adding self-only keys does not modify what super.toMap returned.
        val map = HashMap<String, Any?>(super.toMap())
        map["selfPermissions"] = permissions.toMap()
        // Queries the system permission state at the moment of the call, so the map is a snapshot
        // that can go stale.
        map["systemPermissions"] = hashMapOf(
            "isCameraPermissionGranted" to isCameraPermissionGranted(),
            "isMicrophonePermissionGranted" to isMicrophonePermissionGranted(),
        )
        return map
    }
}
