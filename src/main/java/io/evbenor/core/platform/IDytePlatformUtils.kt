/*
 * Declares platform facts exposed as strings or numbers, such as time, device, OS, battery and SDK
 * details, along with file reading, URL encoding, display time, thread and crash helpers.
 */
package io.evbenor.core.platform

import android.net.Uri
import java.io.IOException

interface IDytePlatformUtils {
    val utcTimeNow: String
    val currentTime: Long
    val deviceModel: String
    val deviceType: String
    val osName: String
    val osVersion: String
    val batteryLevel: String
    val sdkType: String
    val uuid: String
    val deviceInfo: String

    fun getDiff(startTime: String, endTime: String): String

    @Throws(IOException::class)
    fun getFileContent(filePath: String): ByteArray

    fun getPlatformFile(path: String): PlatformFile?

    fun getPlatformFile(uri: Uri): PlatformFile?

    fun getUrlEncodedString(stringToEncode: String): String

    fun getUserDisplayableTime(time: Long): String

    /**
     * Typed as Any so callers must cast; DyteAndroidVideoUtils casts getActivity to Context.
     */
    fun getAndroidApplicationContext(): Any

    fun getActivity(): Any

    fun runOnMainThread(runnable: () -> Unit)

    fun printThread(desc: String? = null)

    fun listenForCrashes()
}
