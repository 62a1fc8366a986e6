/*
 * Supplies the Android side of the platform utilities: clock and ID values, ISO-style timestamp
 * text and minute:second differences, device and OS descriptions, file loading from paths or
 * content URIs, crash logging and main-thread dispatch. It holds the host Activity and hands out
 * that Activity's Application as the context, which the content-URI read and the battery reading
 * cast back and use. Both file loaders return a PlatformFile with the whole content in memory, or
 * log through DyteLogger and return null when the read fails. utcTimeNow writes timestamps in the
 * same pattern that getDiff reads back.
 */
package io.evbenor.core.platform

import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import io.evbenor.core.observability.DyteLogger
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import kotlin.math.abs

/**
 * utilsProvider is used only by batteryLevel, which gets the context from its platformUtils rather
 * than from this instance.
 */
class DyteAndroidPlatform(
    private val activity: Activity,
    private val utilsProvider: IDytePlatformUtilsProvider
) : IDytePlatformUtils {
    override val currentTime: Long
        get() {
            return System.currentTimeMillis()
        }

    /**
     * A new random UUID on every read, so callers must store it if they need the same value twice.
     */
    override val uuid: String
        get() {
            return UUID.randomUUID().toString()
        }

    /**
     * Returned as Any; getPlatformFile(Uri) casts it back to Application, and batteryLevel casts
     * it to Context.
     */
    override fun getAndroidApplicationContext(): Any {
        return activity.application
    }
    override fun getActivity() : Any {
        return activity
    }

    /**
     * Both inputs are parsed in the device's default time zone, so the zone cancels out in the
     * difference, and abs makes the argument order irrelevant.
     */
    @Throws(Exception::class)
    override fun getDiff(startTime: String, endTime: String): String {
        val formatter = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'"
        )

        val startDate = formatter.parse(toMillisFraction(startTime))
            ?: throw kotlin.Exception("Cannot parse startTime $startTime to ISO date format")
        val endDate = formatter.parse(toMillisFraction(endTime))
            ?: throw kotlin.Exception("Cannot parse endTime $endTime to ISO date format")

        val timeDiffMilli = abs(startDate.time - endDate.time).toInt()
        // Seconds are whole seconds modulo 60 and minutes are the rest, with no cap at 60: 125000
        // ms gives 2 and 5, returned as "02:05", and 3700 s gives "61:40".
        val timeDiffSeconds = (timeDiffMilli / 1000) % 60
        val timeDiffMinutes = (timeDiffMilli / 1000 - timeDiffSeconds) / 60

        var seconds = timeDiffSeconds.toString()
        // Pads one-digit values to two digits; minute counts of 100 or more keep all their digits.
        if (timeDiffSeconds < 10) {
            seconds = "0$seconds"
        }
        var minutes = timeDiffMinutes.toString()
        if (timeDiffMinutes < 10) {
            minutes = "0$minutes"
        }

        return "$minutes:$seconds"
    }

    // SimpleDateFormat reads the fraction as a count of milliseconds, so keep only three digits.
    private fun toMillisFraction(time: String): String =
        time.replace(Regex("(\\.\\d{3})\\d+"), "\$1")

    override val utcTimeNow: String
        get() {
            // 'S' counts milliseconds, so six of them left-pad the millisecond value: 45 ms prints
            // as "000045".
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val date = Date()
            return formatter.format(date)
        }

    override fun getUserDisplayableTime(time: Long): String {
        // 24-hour hour:minute in the device's default zone, for example "14:05".
        return SimpleDateFormat("HH:mm").format(Date(time))
    }

    /**
     * Reads the whole file into memory; a missing or unreadable file throws rather than returning
     * null.
     */
    @Throws(IOException::class)
    override fun getFileContent(filePath: String): ByteArray {
        val file = File(filePath)
        return file.readBytes()
    }

    override fun printThread(desc: String?) {
        Log.v("DyteMobileClient", "current thread ${Thread.currentThread().name} for $desc")
    }

    override fun listenForCrashes() {
        // The previous handler is captured before replacing it, so each crash is logged first and
        // then still reaches the earlier handler, if one was set.
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

        Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
            DyteLogger.error("unhandled_exception", ex)
            defaultUncaughtExceptionHandler?.uncaughtException(thread, ex)
        }
    }
    override val osName
        get() = "android"

    override val osVersion
        get() = android.os.Build.VERSION.SDK_INT.toString()

    /**
     * Model comes before manufacturer here, while deviceModel puts the manufacturer first.
     */
    override val deviceInfo
        get() = "${Build.MODEL} | ${Build.MANUFACTURER} | ${Build.VERSION.SDK_INT}"

    override fun getUrlEncodedString(stringToEncode: String): String {
        // Form encoding: "a b&c" becomes "a+b%26c", with spaces turned into '+' and not "%20".
        return URLEncoder.encode(stringToEncode, Charsets.UTF_8.toString())
    }

    /**
     * Any failure, including a missing file, is logged with its path and turned into null;
     * mimeType is null when the extension has no known type.
     */
    override fun getPlatformFile(path: String): PlatformFile? {
        return try {
            val file = File(path)
            PlatformFile(
                name = file.name,
                content = file.readBytes(),
                size = file.length(),
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
            )
        } catch (
            exception: Exception
        ) {
            DyteLogger.error(
                "DyteAndroidPlatform | getPlatformFile| path=${path}",
                exception
            )
            null
        }
    }

    override fun getPlatformFile(uri: Uri): PlatformFile? {
        // Returns null without logging when the context is not an Application.
        val context = (getAndroidApplicationContext() as? Application)
            ?.applicationContext ?: return null

        val contentResolver: ContentResolver = context.contentResolver

        try {
            // A provider that returns no cursor also yields null without a log entry.
            val cursor = contentResolver.query(uri, null, null, null, null) ?: return null

            // use closes the cursor even when the PlatformFile is returned from inside the block.
            cursor.use { c ->
                val nameIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = c.getColumnIndex(OpenableColumns.SIZE)

                // An empty cursor skips the block and falls through to the final null.
                if (c.moveToFirst()) {
                    return PlatformFile(
                        name = c.getString(nameIndex),
                        content = readFileContent(contentResolver, uri),
                        size = c.getLong(sizeIndex),
                        mimeType = contentResolver.getType(uri),
                    )
                }
            }
        } catch (exception: FileNotFoundException) {
            // FileNotFoundException is an IOException, so it has to be caught first; only its
            // message is logged, without the stack trace.
            DyteLogger.error(
                "DyteAndroidPlatform | getPlatformFile | ${exception.message} | uri=$uri"
            )
        } catch (exception: IOException) {
            DyteLogger.error(
                "DyteAndroidPlatform | getPlatformFile | uri=$uri",
                exception
            )
        } catch (exception: Exception) {
            DyteLogger.error(
                "DyteAndroidPlatform | getPlatformFile | uri=$uri",
                exception
            )
        }
        return null
    }

    @Throws(FileNotFoundException::class, IOException::class)
    private fun readFileContent(contentResolver: ContentResolver, uri: Uri): ByteArray =
        contentResolver.openInputStream(uri)?.use {
            it.readBytes()
        } ?: throw IOException("Could not open input stream to read file")

    override val deviceModel
        get() = "${android.os.Build.MANUFACTURER} | ${android.os.Build.MODEL}"

    override val deviceType
        get() = "android"

    override val sdkType
        get() = "android-core"

    override val batteryLevel: String
        get() {
            // The context comes from the provider's platformUtils and must be a Context, or the
            // cast throws.
            val bm =
                utilsProvider.platformUtils.getAndroidApplicationContext() as Context
            // BATTERY_PROPERTY_CAPACITY is the remaining charge as a whole percentage, so the
            // result is text such as "87".
            return (bm.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                .toString()
        }

    override fun runOnMainThread(runnable: () -> Unit) {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it to that thread.
        activity.runOnUiThread(runnable)
    }
}
