/*
 * DyteLogger buffers log entries in a shared list and uploads them in batches through the
 * controller's API client. init stores the controller, builds the meeting metadata on the serial
 * scope, and then flushes every 7 seconds in a loop that never ends. The public log methods queue
 * entries on that same scope, and an error entry triggers an immediate full flush. Before init
 * runs, controller is null, so log calls and pushAllNow do nothing.
 */
package io.evbenor.core.observability

import defaults.BuildKonfig
import io.evbenor.core.controllers.Controller
import io.evbenor.core.network.BaseApiService
import io.evbenor.core.utils.WriteHeavyMutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString

object DyteLogger {
    private var controller: Controller? = null
    internal lateinit var meetingMetaData: MeetingMetaData
    private var logId = 0
    // Every client's serial scope adds to and flushes this one list, so it has to be safe across threads.
    internal val logs = WriteHeavyMutableList<DyteLog>()

    private suspend fun startTimerContinuous(tickInMillis: Long) {
        while (true) {
            processLogs()
            delay(tickInMillis)
        }
    }

    private suspend fun processLogs(shouldPushAll: Boolean = false) {
        // The batch is a snapshot of the oldest entries: up to 500 for a timer tick, or all of
        // them when shouldPushAll is set. With 1200 buffered entries, a tick sends the first 500.
        var logsToSend = logs.toSafeList().take((if (shouldPushAll) logs.size else 500))
        if (logsToSend.isEmpty()) return
        try {
            var postRequest = PostDyteLogs(meetingMetaData, logsToSend.map(DyteLog::asMap), "mobile-core")
            val asString = BaseApiService.json.encodeToString(value = postRequest)
            // Integer division means exactly 153,600 bytes gives 150, which does not count as
            // oversized; the check only trips from 154,624 bytes (151 × 1024) upward.
            val isGreaterThan150kb = asString.toByteArray().size / 1024 > 150

            // Oversized payloads only carry warnings and errors
            if(isGreaterThan150kb) {
                val importantLogs = logsToSend.filter{it.level == LogSeverity.warn || it.level == LogSeverity.error}
                postRequest = PostDyteLogs(meetingMetaData, importantLogs.map(DyteLog::asMap), "mobile-core")
            }

            controller?.apiClient?.uploadLogs(postRequest)

        } catch (ignored: Exception) {
            // If encoding or uploading throws, the method returns before removal, so the batch
            // stays buffered and is sent again on a later flush.
            return
        }
        try {
            // This removes the whole snapshot, including debug and info entries left out of an
            // oversized request. Entries added during the upload are not in the snapshot, so they
            // survive.
            logs.removeAll(logsToSend)
        } catch (_: Exception) {
        }
    }

    internal fun init(c: Controller) {
        controller = c
        val platformUtils = c.platformUtilsProvider.platformUtils
        val metaController = c.metaController
        c.serialScope.launch {
            meetingMetaData = MeetingMetaData(
                metaController.peerId,
                metaController.roomName,
                metaController.orgId,
                BuildKonfig.sdkVersion,
                true,
                platformUtils.deviceInfo,
                platformUtils.deviceModel,
                platformUtils.deviceType,
                platformUtils.sdkType,
                platformUtils.batteryLevel,
                platformUtils.osVersion
            )
            // This suspends for as long as the serial scope lives, so no code after it in this
            // coroutine runs.
            startTimerContinuous(7000)
        }
    }

    fun info(message: String, attr: Map<String, String>? = null) {
        log(message, LogSeverity.info, attr)
    }

    fun warn(message: String, attr: Map<String, String>? = null) {
        log(message, LogSeverity.warn, attr)
    }

    fun error(message: String, attr: Map<String, String>? = null) {
        log(message, LogSeverity.error, attr)
    }

    fun error(message: String, e: Throwable) {
        log(
            message, LogSeverity.error, mapOf(
                "error.message" to e.message,
                "error.stack" to e.stackTraceToString(),
                "error.isException" to "true",
            )
        )
    }

    fun debug(message: String, attr: Map<String, String>? = null) {
        log(message, LogSeverity.debug, attr)
    }

    @Synchronized
    private fun log(message: String, severity: LogSeverity, attr: Map<String, String?>? = null) {
        // Debuggable builds also echo each entry to standard output, whether or not init has run.
        if (BuildKonfig.debuggable) println("dytelog:: $severity $message")
        controller?.let {
            it.serialScope.launch {
                withContext(it.serialScope.coroutineContext) {
                    logs.add(
                        DyteLog(
                            logId,
                            message,
                            it.platformUtilsProvider.platformUtils.utcTimeNow, severity, attr
                        )
                    )
                    // The counter is updated on the serial scope, so entries get consecutive ids
                    // in the order they are queued.
                    logId++
                    if (severity == LogSeverity.error) pushAllNow()
                }
            }
        }

    }

    fun pushAllNow() {
        controller?.serialScope?.launch {
            processLogs(true)
        }
    }

    fun setPostInitInfo(organizationId: String, roomName: String) {
        controller?.serialScope?.launch {
            // copy replaces only these two fields and keeps the device and SDK details set in
            // init.
            meetingMetaData = meetingMetaData.copy(
                roomName = roomName,
                organizationId = organizationId
            )
        }
    }
}
