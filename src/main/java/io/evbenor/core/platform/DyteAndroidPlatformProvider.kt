/*
 * Holds the Android implementations of the platform, media, video, permission and logger helpers
 * and builds them all in init from the given controller container and the activity. Each helper
 * getter, and controllerContainer, reads a lateinit field, so init must run first or reading one
 * throws UninitializedPropertyAccessException. The media helper is told whether to force software
 * encoding and decoding by matching this device's model against two feature-flag lists.
 * createWebView builds a new web view on each call instead of returning a stored one.
 */
package io.evbenor.core.platform

import android.app.Activity
import io.evbenor.core.controllers.IControllerContainer
import io.evbenor.core.utils.DeviceId
import java.util.Locale

class DyteAndroidPlatformProvider(private val activity: Activity) : IDytePlatformUtilsProvider {
    private lateinit var _controllerContainer: IControllerContainer
    private lateinit var loggerUtils: DyteAndroidLogger

    private lateinit var _platformUtils: DyteAndroidPlatform
    private lateinit var _mediaUtils: DyteAndroidMedia
    private lateinit var _videoUtils: DyteAndroidVideoUtils
    private lateinit var _platformPermissionsUtils: DyteAndroidPlatformPermissions

    override val platformUtils: IDytePlatformUtils
        get() = _platformUtils

    override val mediaUtils: IDyteMediaUtils
        get() = _mediaUtils

    override val controllerContainer: IControllerContainer
        get() = _controllerContainer

    override fun init(controllerContainer: IControllerContainer) {
        _controllerContainer = controllerContainer
        loggerUtils = DyteAndroidLogger()

        // Device models listed in these feature flags are forced onto software codecs
        val forceCameraSoftwareEncoder =
            controllerContainer.featureFlagService
                .getConfigValue("mobile_force_software_encoder")
                .split(", ")
                .map { it.lowercase() }
                .contains(DeviceId.modelName.lowercase(Locale.US))

        // Entries are split only on a comma followed by one space and must match the lowercased
        // model exactly, e.g. "Pixel 7, SM-G991B" with model "pixel 7" gives true, while "Pixel
        // 7,SM-G991B" stays one item and gives false.
        val forceCameraSoftwareDecoder =
            controllerContainer.featureFlagService
                .getConfigValue("mobile_force_software_decoder")
                .split(", ")
                .map { it.lowercase() }
                .contains(DeviceId.modelName.lowercase(Locale.US))

        _mediaUtils = DyteAndroidMedia(this, forceCameraSoftwareEncoder, forceCameraSoftwareDecoder)
        _videoUtils = DyteAndroidVideoUtils(this)

        // The media, video and platform helpers get this provider, so they reach the controller
        // container and each other through it once init has finished.
        _platformUtils = DyteAndroidPlatform(activity, this)

        _platformPermissionsUtils = DyteAndroidPlatformPermissions(activity)
    }

    override fun createWebView(): IDyteWebView {
        return DyteAndroidWebView(this)
    }

    override val videoUtils: IDyteVideoUtils
        get() = _videoUtils

  override val permissionUtils: IDytePlatformPermissionUtils
        get() = _platformPermissionsUtils

}
