/*
 * Runs a loopback WebRTC test inside one process. Two PeerConnections built from one configuration
 * trade ICE candidates and offer/answer directly through callbacks. start builds pc1 and pc2, then
 * establishConnection creates ch1, negotiates and arms a timeout job. When ch1 opens it sends a
 * greeting, which ch2 (obtained via pc2's onDataChannel) checks and answers; pc1 then checks the
 * reply and reports success through done. A mismatch or the timeout reports through testFailed to
 * failed, and both endings close the two connections. The lateinit fields are set only in start,
 * so start must run first.
 */
package io.evbenor.callstats.tests

import io.evbenor.callstats.models.ParsedIceCandidate
import io.evbenor.callstats.models.TestResult
import io.evbenor.callstats.utils.DependencyProvider
import io.evbenor.callstats.utils.Logger
import io.evbenor.webrtc.DataChannel
import io.evbenor.webrtc.IceCandidate
import io.evbenor.webrtc.OfferAnswerOptions
import io.evbenor.webrtc.PeerConnection
import io.evbenor.webrtc.RtcConfiguration
import io.evbenor.webrtc.SessionDescription
import io.evbenor.webrtc.onDataChannel
import io.evbenor.webrtc.onIceCandidate
import io.evbenor.webrtc.onIceConnectionStateChange
import io.evbenor.webrtc.onIceGatheringState
import io.evbenor.webrtc.onRemovedIceCandidates
import io.evbenor.webrtc.onSignalingStateChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

/**
 * Passes every candidate; iceCandidateFilter also holds this value until createDataChannels swaps
 * in the constructor's filter.
 */
val noFilter: (IceCandidate) -> Boolean = { _ ->
    true
}

val isHost: (IceCandidate) -> Boolean = { iceCandidate ->
    parseIceCandidate(iceCandidate).type == "host"
}

/**
 * Keeps every candidate whose type is not host, so reflexive, relay and peer-reflexive candidates
 * all pass.
 */
val isNotHostCandidate: (IceCandidate) -> Boolean = { iceCandidate ->
    parseIceCandidate(iceCandidate).type != "host"
}

val isRelay: (IceCandidate) -> Boolean = { iceCandidate ->
    parseIceCandidate(iceCandidate).type == "relay"
}

val isReflexive: (IceCandidate) -> Boolean = { iceCandidate ->
    parseIceCandidate(iceCandidate).type == "srflx"
}

/**
 * Splits the SDP candidate line after "candidate:" and picks the
 * type, protocol and address fields.
 */
fun parseIceCandidate(iceCandidate: IceCandidate): ParsedIceCandidate {
    val candidate = iceCandidate.candidate
    // If "candidate:" is absent, indexOf gives -1 and the substring starts at index 9; a line with
    // fewer than eight fields throws IndexOutOfBoundsException.
    val splits =
        candidate.substring(candidate.indexOf("candidate:") + 10).split(" ")
    return ParsedIceCandidate(splits[7], splits[2], splits[4])
}

abstract class CallTest(
    private val config: RtcConfiguration,
    provider: DependencyProvider,
    private val filter: (IceCandidate) -> Boolean = noFilter,
    private val done: suspend (Any) -> Unit,
    private val failed: suspend (String) -> Unit,
    private val testType: String,
    private val coroutineScope: CoroutineScope,
) {

    val logger: Logger = provider.logger
    /**
     * Replaced by filter in createDataChannels before the offer exists; since WebRTC gathers
     * candidates only after setLocalDescription, the constructor's filter normally governs all of
     * them.
     */
    private var iceCandidateFilter: (IceCandidate) -> Boolean = noFilter

    /**
     * Assigned only in start; close, the ICE callbacks and the offer/answer steps all read these,
     * so none may run before start.
     */
    lateinit var pc1: PeerConnection
    lateinit var pc2: PeerConnection
    lateinit var ch1: DataChannel
    lateinit var ch2: DataChannel

    private lateinit var testTimerJob: Job

    /**
     * Relays pc1's candidate straight into pc2 only if it passes the filter; with isRelay, for
     * example, a host candidate is dropped, so the pair must connect through a relay or time out.
     */
    private val onIceCandidatePC1: (IceCandidate) -> Unit = { data ->
        logger.logDebug("Found ICE Candidate for PC1")
        logger.logDebug("Ice Candidate Filter: $iceCandidateFilter")
        if (iceCandidateFilter(data)) {
            pc2.addIceCandidate(data)
            logger.logDebug("Added ice candidate in PC2")
        }
    }
    private val onIceCandidatePC2: (IceCandidate) -> Unit = { data ->
        logger.logDebug("Found ICE Candidate for PC2")
        if (iceCandidateFilter(data)) {
            pc1.addIceCandidate(data)
            logger.logDebug("Added ice candidate in PC1")
        }
    }
    /**
     * Runs when pc2 receives the channel pc1 announced in its offer; null is passed as the open
     * callback, so pc2's side never starts the exchange and only replies.
     */
    private val onDataChannelPC2: (DataChannel) -> Unit = {
        ch2 = it
        handle(ch2, null, onMessageDC2)
        logger.logDebug("Data Channel 2 set!")
    }
    /**
     * The bytes are decoded as UTF-8 and compared exactly; anything else, even extra whitespace,
     * fails the test with the received text in the error. Being open, a subclass may replace this
     * step.
     */
    open val onMessageDC2: suspend (ByteArray) -> Unit = {
        val message = it.decodeToString()
        logger.logDebug("Received message from Data Channel 1: $message")
        if (message == "Namastey Duniyaa") {
            val messageBytes = "Duniyaa".encodeToByteArray()
            logger.logDebug("Sending Duniyaa from data channel 1")
            ch2.send(messageBytes)
        } else {
            val error = "Invalid data transmitted, expected: \"Namastey Duniyaa\", received: $message"
            testFailed(error)
        }
    }
    /**
     * Fires from ch1's onOpen flow; ch1 is already assigned because createDataChannels runs before
     * negotiation begins.
     */
    open val onOpenDC1: () -> Unit = {
        logger.logDebug("Data Channel 1 Open: ${ch1.readyState}")
        val messageBytes = "Namastey Duniyaa".encodeToByteArray()
        ch1.send(messageBytes)
        logger.logDebug("Sending Namastey Duniyaa from data channel 1")
    }

    /**
     * Only the exact reply leads to testComplete with TestResult(true); any other text ends the
     * run through testFailed.
     */
    private val onMessageDC1: suspend (ByteArray) -> Unit = {
        val message = it.decodeToString()
        logger.logDebug("Received message from Data Channel 2: $message")
        if (message == "Duniyaa") {
            logger.logDebug("Data successfully transmitted between peers")
            testComplete(TestResult(true))
        } else {
            val error = "Invalid data transmitted, expected: Duniyaa, received: $message"
            testFailed(error)
        }
    }

    /**
     * pc1 takes the answer as its remote description and pc2 as its local one, which completes
     * negotiation so ICE checks can begin.
     */
    private val onCreateSuccessPC2: suspend (SessionDescription) -> Unit = {
        logger.logDebug("PC2 SDP on create succeeded!")
        pc1.setRemoteDescription(it)
        logger.logDebug("PC1 has set the remote description!")
        pc2.setLocalDescription(it)
        logger.logDebug("PC2 has set the local description!")
    }

    /**
     * The offer must be local on pc1 and remote on pc2 before pc2 can create an answer, because
     * WebRTC rejects createAnswer without a remote offer.
     */
    private val onCreateSuccessPC1: suspend (SessionDescription) -> Unit = {
        logger.logDebug("PC1 SDP on create succeeded!")
        pc1.setLocalDescription(it)
        logger.logDebug("PC1 has set the local description!")
        pc2.setRemoteDescription(it)
        logger.logDebug("PC2 has set the remote description!")
        onCreateSuccessPC2(pc2.createAnswer(OfferAnswerOptions()))
        logger.logDebug("PC2 Creating Answer")
    }

    suspend fun start(timeout: Long) {
        pc1 = makePeerConnection(config, onIceCandidatePC1, null)
        logger.logDebug("Made Peer Connection 1")
        pc2 = makePeerConnection(config, onIceCandidatePC2, onDataChannelPC2)
        logger.logDebug("Made Peer Connection 2")
        establishConnection(timeout)
    }

    /**
     * ch1 is created before createOffer so the offer carries a data-channel section, which is what
     * later delivers ch2 to pc2 through onDataChannel.
     */
    private fun createDataChannels() {
        iceCandidateFilter = filter
        ch1 = pc1.createDataChannel("sendDataChannel_$testType")!!
        handle(ch1, onOpenDC1, onMessageDC1)
        logger.logDebug("Data Channel 1 set!")
    }

    /**
     * The timer is launched only after the offer/answer steps return. It runs on GlobalScope, so
     * cancelling coroutineScope leaves it running, and only testComplete or testFailed stop it.
     */
    private suspend fun establishConnection(timeout: Long = 10000L) {
        createDataChannels()
        onCreateSuccessPC1(pc1.createOffer(OfferAnswerOptions()))
        logger.logDebug("PC1 Creating Offer")
        // Fails the test once the timeout elapses unless it completed first
        testTimerJob = GlobalScope.launch {
            delay(timeout)
            testFailed("Time limit exceeded for the test!")
        }
    }

    private fun makePeerConnection(
        config: RtcConfiguration,
        onIceCandidateCallback: (IceCandidate) -> Unit,
        onDataChannelCallback: ((DataChannel) -> Unit)?,
    ): PeerConnection {
        val pc = PeerConnection(config)
        handle(pc, onIceCandidateCallback, onDataChannelCallback)
        return pc
    }

    /**
     * Cancels the timer, unless the timer itself is the caller, so an earlier failure is not
     * followed by a second failed() call once the timeout elapses.
     */
    internal suspend fun testFailed(error: String) {
        // isInitialized covers a failure that arrives before establishConnection has launched the
        // timer. Cancelling the timer's own job here would cancel the coroutine that is about to
        // run close and failed.
        if (::testTimerJob.isInitialized && testTimerJob != coroutineContext[Job]) testTimerJob.cancel()
        logger.log("Test failed: $error")
        close()
        failed(error)
    }

    suspend fun testComplete(data: Any) {
        // Cancelling stops the timeout from reporting failure after a success; testTimerJob must
        // already be set, which holds once establishConnection has launched it.
        testTimerJob.cancel()
        close()
        done(data)
    }

    /**
     * Only the connections are closed; the flow collectors started by handle stay in
     * coroutineScope.
     */
    private fun close() {
        pc1.close()
        pc2.close()
    }

    private fun handle(
        connection: PeerConnection,
        onIceCandidateCallback: (IceCandidate) -> Unit,
        onDataChannelCallback: ((DataChannel) -> Unit)?,
    ) {
        // Each flow gets its own collector coroutine in coroutineScope, so callbacks run
        // asynchronously there until the scope ends or the flow completes.
        connection.onIceCandidate.onEach { t -> onIceCandidateCallback(t) }.launchIn(coroutineScope)
        // With a null callback, as for pc1, the flow is still collected, but each incoming channel
        // is ignored.
        connection.onDataChannel.onEach { t -> onDataChannelCallback?.invoke(t) }
            .launchIn(coroutineScope)
        connection.onSignalingStateChange.onEach { t -> logger.logDebug("On Signaling Change: $t") }
            .launchIn(coroutineScope)
        connection.onIceConnectionStateChange.onEach { t ->
            logger.logDebug(
                "On Ice Connection Change: $t"
            )
        }.launchIn(coroutineScope)
        connection.onIceGatheringState.onEach { t ->
            logger.logDebug(
                "On Ice Gathering Change: $t"
            )
        }.launchIn(coroutineScope)
        connection.onRemovedIceCandidates.onEach { t ->
            logger.logDebug(
                "On Removed Ice Candidates: $t"
            )
        }.launchIn(coroutineScope)
    }

    private fun handle(
        peerConnection: DataChannel,
        onOpenCallback: (() -> Unit)?,
        onMessageCallback: suspend (ByteArray) -> Unit,
    ) {
        // The message callback is suspending because it can call testFailed or testComplete;
        // onEach runs it inside the collector coroutine.
        peerConnection.onMessage.onEach { t -> onMessageCallback(t) }.launchIn(coroutineScope)
        peerConnection.onOpen.onEach { onOpenCallback?.invoke() }.launchIn(coroutineScope)
    }
}
