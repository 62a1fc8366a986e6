/*
 * Each test loads a fresh Device with router capabilities built from the opus and vp8 helpers,
 * then checks canProduce, the codecs offered for receiving, or a send transport's connection
 * state. The tests run inside runBlocking so that suspending calls such as first, delay and
 * withTimeout can be used.
 */
package io.evbenor.media

import io.evbenor.media.utils.IMediaClientLogger
import io.evbenor.media.utils.LocalRtpCodecParameters
import io.evbenor.media.utils.RTCRtpMediaType
import io.evbenor.media.utils.RtcpFeedback
import io.evbenor.media.utils.RtpCapabilities
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Loading a media device with a router's capabilities: the handler's own offer is parsed from
 * SDP and matched codec by codec against the router (Ortc), which decides what can be produced.
 */
class DeviceLoadTest {
    /**
     * A logger that discards every message.
     */
    private val logger = object : IMediaClientLogger {
        override fun traceLog(message: String) {}
        override fun traceWarning(message: String) {}
        override fun traceError(message: String) {}
    }

    /**
     * Stereo opus with payload type 100 at 48000 Hz.
     */
    private fun opus() = LocalRtpCodecParameters(
        kind = RTCRtpMediaType.RTCRtpMediaTypeAudio, mimeType = "audio/opus",
        preferredPayloadType = 100, clockRate = 48000, numChannels = 2,
    )

    /**
     * VP8 with payload type 101 at 90000 Hz, with nack and nack pli feedback; numChannels is null
     * for video.
     */
    private fun vp8() = LocalRtpCodecParameters(
        kind = RTCRtpMediaType.RTCRtpMediaTypeVideo, mimeType = "video/VP8",
        preferredPayloadType = 101, clockRate = 90000, numChannels = null,
        rtcpFeedback = mutableListOf(RtcpFeedback("nack", ""), RtcpFeedback("nack", "pli")),
    )

    @Test
    fun routerWithAudioAndVideoLetsBothBeProduced() = runBlocking {
        val device = Device(logger)
        device.load(RtpCapabilities(mutableListOf(opus(), vp8())))

        assertTrue(device.canProduce(RTCRtpMediaType.RTCRtpMediaTypeAudio))
        assertTrue(device.canProduce(RTCRtpMediaType.RTCRtpMediaTypeVideo))
        // Receiving uses the router's payload types for the codecs both sides share.
        val recv = device.rtpCapabilities()!!.codecs.map { it.mimeType.lowercase() to it.preferredPayloadType }
        // The payload types 100 and 101 come back as the router gave them. The mime types are
        // lowercased because VP8 is written in upper case here.
        assertEquals(listOf("audio/opus" to 100, "video/vp8" to 101), recv)
    }

    @Test
    fun routerWithoutVideoCodecRefusesVideo() = runBlocking {
        val device = Device(logger)
        device.load(RtpCapabilities(mutableListOf(opus())))

        assertTrue(device.canProduce(RTCRtpMediaType.RTCRtpMediaTypeAudio))
        // With no video codec from the router, video is refused while audio can still be produced.
        assertFalse(device.canProduce(RTCRtpMediaType.RTCRtpMediaTypeVideo))
    }

    @Test
    fun opusKeepsItsChannelCountForReceiving() = runBlocking {
        val device = Device(logger)
        device.load(RtpCapabilities(mutableListOf(opus(), vp8())))

        // The router's stereo opus is advertised for receiving with its two channels.
        val recvOpus = device.rtpCapabilities()!!.codecs.first { it.mimeType.lowercase() == "audio/opus" }
        assertEquals(2, recvOpus.numChannels)
    }

    @Test
    fun sendTransportFollowsItsConnectionState() = runBlocking {
        val device = Device(logger)
        device.load(RtpCapabilities(mutableListOf(opus(), vp8())))
        // The DTLS parameters are decoded from JSON: role auto and one sha-256 fingerprint.
        val dtls = Json.decodeFromString<DtlsParameters>("""{"role":"auto","fingerprints":[{"algorithm":"sha-256","value":"AB:CD"}]}""")
        // Transport id t1, with an empty list of ICE candidates.
        val transport = device.createSendTransport("t1", IceParameters("ufrag", "pwd", false), emptyList(), dtls)
        // Suspends until something has subscribed to the handler's observer, so the state change
        // is watched before close.
        transport.handler!!.observer.subscriptionCount.first { it > 0 }
        delay(200)
        transport.close()
        // Polls every 10 ms. withTimeout throws after 5000 ms if the state never becomes closed,
        // which fails the test.
        withTimeout(5000) { while (transport.connectionState != "closed") delay(10) }
    }
}
