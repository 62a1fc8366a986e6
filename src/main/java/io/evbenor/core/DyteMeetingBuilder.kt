/*
 * Each call builds a new client, so two calls with the same activity give two separate clients.
 */
package io.evbenor.core

import android.app.Activity
import io.evbenor.core.platform.DyteAndroidPlatformProvider

/**
 * Creates the meeting client for an activity, with the Android platform utilities bound to it.
 */
object DyteMeetingBuilder {
    fun build(activity: Activity): DyteMobileClient {
        return DyteMobileClient(DyteAndroidPlatformProvider(activity))
    }
}
