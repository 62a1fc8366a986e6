/*
 * Exposes the device's model name, read from Android build information on every access.
 */
package io.evbenor.core.utils

import android.os.Build

@Suppress("MemberVisibilityCanBePrivate", "HardwareIds")
object DeviceId {
    val modelName: String
        get() {
            return Build.MODEL
        }
}
