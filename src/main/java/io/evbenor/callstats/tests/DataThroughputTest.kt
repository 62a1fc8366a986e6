/*
 * Measures data-channel throughput across the CallTest connection pair, with candidates filtered
 * by isNotHostCandidate. When ch1 opens, sendingStep sends 1024-character packets while
 * ch1.bufferedAmount stays below a limit, and schedules itself again every second until the test
 * duration has passed. onMessageReceived counts each message from onMessageDC2 and takes a kbps
 * sample at most once per second. Once sending has stopped and every sent byte has arrived, it
 * reports the average sample through testComplete. The first sendingStep sets
 * lastBitrateMeasureTime, so it must run before any message arrives.
 */
package io.evbenor.callstats.tests

import io.evbenor.callstats.models.DataThroughputTestResults
import io.evbenor.callstats.models.RTTStats
import io.evbenor.callstats.utils.DependencyProvider
import io.evbenor.webrtc.RtcConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlin.math.roundToLong

class DataThroughputTest(
    config: RtcConfiguration,
    provider: DependencyProvider,
    done: (Any) -> Unit,
    failed: (String) -> Unit,
    coroutineScope: CoroutineScope
) : CallTest(
    config,
    provider,
    isNotHostCandidate,
    { any -> done(any) },
    { reason -> failed(reason) },
    "DATA_THROUGHPUT_TEST",
    coroutineScope = coroutineScope
) {
    // Lateinit, so reading it before the first sendingStep throws; each bitrate sample moves it
    // forward.
    private lateinit var lastBitrateMeasureTime: Instant
    private var sentPayloadBytes = 0
    private var receivedPayloadBytes = 0
    private  var lastReceivedPayloadBytes = 0
    // Sum of the kbps samples, divided by bitRateSamples to get the reported average.
    private var finalBitrateSum = 0L
    private var bitRateSamples = 0

    // Set once the duration has passed; onMessageReceived completes only after this.
    private var stopSending = false

    private var startTime: Instant? = null

    // Percentage from 0 to 100, written by sendingStep.
    private var testProgress = 0L

    private var samplePacket = ""

    private var testDurationSeconds = 5 * 1L

    private var maxNumberOfPacketsToSend = 0

    private var bytesToKeepBuffered = 0

    init {
        // Builds a string of 1024 h characters, which encodes to 1024 UTF-8 bytes.
        for (i in 0 until 1024) {
            samplePacket = "$samplePacket" + "h"
        }
        maxNumberOfPacketsToSend = 1;
        bytesToKeepBuffered = 1024;
        testDurationSeconds = 4;
    }


    override val onOpenDC1: () -> Unit = {
        logger.logDebug("DataThroughputTest: On Open: ${ch1.readyState}")
        logger.logDebug("State change open, calling sending step")
        sendingStep()
    }

    override val onMessageDC2: suspend (ByteArray) -> Unit = {
        coroutineScope.launch {
            onMessageReceived(it.decodeToString())
        }
    }

    private suspend fun onMessageReceived(msg: String) {
        // Counts characters, which equal bytes here because the payload is ASCII, so it can be
        // compared directly with sentPayloadBytes.
        receivedPayloadBytes += msg.length
        val now = Clock.System.now()
        val sampleDuration = (now - lastBitrateMeasureTime).inWholeMilliseconds
        // For example, 3072 new bytes over 1500 ms give 8*3072*1000/1500 = 16384 bits per second,
        // and integer division by 1000 then gives 16 kbps.
        if (sampleDuration >= 1000) {
            // Bitrate in kbps
            val bitrate = (1000.0 * 8.0 * (receivedPayloadBytes - lastReceivedPayloadBytes) / sampleDuration)
                .roundToLong() / 1000
            finalBitrateSum += bitrate
            bitRateSamples++
            lastReceivedPayloadBytes = receivedPayloadBytes
            lastBitrateMeasureTime = now
        }
        if (stopSending && sentPayloadBytes == receivedPayloadBytes) {
            val rttStats = getRoundTripTime()
            // Integer division, so the fractional part of the average is dropped.
            val avgBitrate = (finalBitrateSum / bitRateSamples)
            val result = DataThroughputTestResults(
                rttStats.rtt,
                rttStats.backendRTT,
                avgBitrate,
            )
            testComplete(result)
        }
    }

    private fun sendingStep() {
        logger.logDebug("Entered sendingStep, startTime: $startTime")
        val now = Clock.System.now()
        if (startTime == null) {
            startTime = now
            lastBitrateMeasureTime = now
        }
        var i = 0
        // Sends at most maxNumberOfPacketsToSend packets per step, and none while bufferedAmount
        // is already at bytesToKeepBuffered.
        while (i < maxNumberOfPacketsToSend &&
            ch1.bufferedAmount < bytesToKeepBuffered
           ) {
            sentPayloadBytes += samplePacket.length
            val data =  samplePacket.encodeToByteArray()
            logger.logDebug("Sending data from sendingStep")
            ch1.send(data)
            ++i
        }
        val duration = (now - startTime!!).inWholeMilliseconds
        logger.logDebug("sendingStep: Duration: $duration")
        // With testDurationSeconds 4, sending stops on the first step at or after 4000 ms.
        if (duration >= 1000 * testDurationSeconds) {
            stopSending = true
            testProgress = 100
        } else {
            // For example, 2000 ms gives 2000/40 = 50 percent.
            testProgress = duration / (10 * testDurationSeconds)
            // Runs in GlobalScope, so cancelling coroutineScope does not stop this rescheduling.
            GlobalScope.launch {
                delay(1000)
                sendingStep()
            }
        }
    }

    private suspend fun getRoundTripTime(): RTTStats {
        // Both stats are only logged.
        val sendStats = pc1.getStats()
        val receiveStats = pc2.getStats()
        logger.logDebug("Send Stats: $sendStats")
        logger.logDebug("Receive Stats: $receiveStats")
        return RTTStats(0L, 0L)
    }
}
