package io.evbenor.core

import android.app.Activity
import io.evbenor.core.platform.DyteAndroidPlatformProvider

/**
 * Makes the meeting client for an activity; the activity gives the client its Android platform
 * (camera, audio, permissions, views).
 */
object DyteMeetingBuilder {
    fun build(activity: Activity): IDyteClient {
        return DyteMobileClient(DyteAndroidPlatformProvider(activity))
    }
}
