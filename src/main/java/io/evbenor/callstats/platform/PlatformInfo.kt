/*
 * Exposes platform facts as getters, so each read queries the system again; on API level 33,
 * userAgent reads "android-33".
 */
package io.evbenor.callstats.platform

import android.os.Build

internal class PlatformInfo {
    val OSName: String
        get() = "Android"

    val OSVersionName: String
        get() = Build.VERSION.RELEASE

    val userAgent: String
        get() = "android-${Build.VERSION.SDK_INT}"

    val cpuCount: Int
        get() = Runtime.getRuntime().availableProcessors()

    /**
     * Runtime.totalMemory is the heap currently reserved by the JVM, not the device's RAM.
     */
    val totalMemory: Long
        get() = Runtime.getRuntime().totalMemory()
}
