/*
 * Requests camera, microphone and, when the platform utilities call for it, Bluetooth permission,
 * and reports one granted or denied outcome per request. Both askPermissions overloads wrap the
 * private request in a suspending call that resumes when that outcome arrives. The request first
 * hands the whole list to the platform utilities. If they return false, it asks for microphone and
 * camera one by one and combines the answers.
 */
package io.evbenor.core.controllers

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PermissionController(controller: IControllerContainer) : BaseController(controller),
    IPermissionController {
    /**
     * Rebuilt on each request and holds the permissions last asked for, each created as not
     * granted.
     */
    private val _permissions = mutableListOf<Permission>()
    /**
     * Returns a copy, so callers get a snapshot and cannot change the backing list.
     */
    override val permissions: List<Permission>
        get() = _permissions.toList()
    /**
     * Reset at the start of each request so that only the first platform callback, granted or
     * denied, is passed on.
     */
    private var isNotified: Boolean = false

    override fun init() {

        super.init()
    }

    override fun isPermissionGranted(permissionType: PermissionType): Boolean {
        // Asks the platform utilities directly rather than reading the stored list, wrapping the
        // type in a Permission marked not granted.
        return controllerContainer.platformUtilsProvider.permissionUtils.isPermissionGranted(
            Permission(permissionType, false)
        )
    }

    override suspend fun askPermissions(
        audioEnabled: Boolean, videoEnabled: Boolean,
        onPermissionGranted: () -> Unit, onPermissionDenied: () -> Unit,
    ) {
        // Suspends the caller until either callback runs; the caller's callback is invoked before
        // the coroutine resumes.
        suspendCoroutine { continuation ->

            _askPermissions(audioEnabled, videoEnabled, {
                onPermissionGranted()
                continuation.resume(Unit)
            }, {
                onPermissionDenied()
                continuation.resume(Unit)
            })
        }
    }

    override suspend fun askPermissions(audioEnabled: Boolean, videoEnabled: Boolean): Boolean {
        // Same request, but it resumes with true on grant and false on denial instead of taking
        // callbacks.
        return suspendCoroutine { continuation ->

            _askPermissions(audioEnabled, videoEnabled, {
                continuation.resume(true)
            }, {
                continuation.resume(false)
            })
        }
    }

    private fun _askPermissions(
        audioEnabled: Boolean, videoEnabled: Boolean,
        onPermissionGranted: () -> Unit, onPermissionDenied: () -> Unit,
    ) {
        isNotified = false
        // Order is camera, then microphone, then Bluetooth; for example, audio only with Bluetooth
        // needed gives [MICROPHONE, BLUETOOTH].
        val permissionTypes = mutableListOf<PermissionType>()
        if (videoEnabled)
            permissionTypes.add(PermissionType.CAMERA)
        if (audioEnabled)
            permissionTypes.add(PermissionType.MICROPHONE)
        // Bluetooth is added whenever the platform asks for it, regardless of the audio and video
        // flags.
        if (controllerContainer.platformUtilsProvider.permissionUtils.shouldRequestBluetoothPermission())
            permissionTypes.add(PermissionType.BLUETOOTH)

        _permissions.clear()
        for (permissionType in permissionTypes) {
            _permissions.add(Permission(permissionType, false))
        }

        // When this returns false, the branch below requests microphone and camera individually.
        val isAssignedCallback =
            controllerContainer.platformUtilsProvider.permissionUtils.askPermissions(_permissions, {
                if (!isNotified) {
                    onPermissionGranted()
                    isNotified = true
                }
            }, {
                if (!isNotified) {
                    onPermissionDenied()
                    isNotified = true
                }
            })

        if (!isAssignedCallback) {
            // Null until the matching request answers, then true or false.
            var getAudioPermission: Boolean? = null
            var getVideoPermission: Boolean? = null

            // Reports the outcome only once every requested permission has answered
            fun call() {
                if (audioEnabled) {
                    if (videoEnabled) {
                        // Example: audio granted first leaves video null, so this returns; a later
                        // video denial then reports denied.
                        if (getAudioPermission == null || getVideoPermission == null) return
                        if (getAudioPermission == true && getVideoPermission == true) {
                            onPermissionGranted()
                        } else {
                            onPermissionDenied()
                        }
                    } else {
                        if (getAudioPermission == null) return
                        if (getAudioPermission == true) {
                            onPermissionGranted()
                        } else {
                            onPermissionDenied()
                        }
                    }
                } else if (videoEnabled) {
                    if (getVideoPermission == null) return
                    if (getVideoPermission == true) {
                        onPermissionGranted()
                    } else {
                        onPermissionDenied()
                    }
                } else {
                    onPermissionDenied()
                }

            }


            // With neither device requested, no request would ever call back, so denied is
            // reported at once.
            if (!audioEnabled && !videoEnabled) {
                call()
                return
            }

            if (audioEnabled) {
                controllerContainer.platformUtilsProvider.permissionUtils.askAudioPermissions(
                    {
                        getAudioPermission = true
                        call()
                    },
                    {
                        getAudioPermission = false
                        call()
                    })

            }
            if (videoEnabled) {
                controllerContainer.platformUtilsProvider.permissionUtils.askCameraPermissions(
                    {
                        getVideoPermission = true
                        call()
                    },
                    {
                        getVideoPermission = false
                        call()
                    })

            }
        }

    }
}
