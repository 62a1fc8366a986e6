/*
 * Turns a parsed SDP object into the codec, header-extension and DTLS data a media handler needs,
 * and rewrites an answer's media section in place. extractRtpCapabilities builds codecs from the
 * rtp lines of the first audio and first video sections, keyed by payload type. It then attaches
 * fmtp parameters and RTCP feedback to those codecs and collects unencrypted header extensions.
 * extractDtlsParameters reads the fingerprint and setup role from the first active section.
 * applyCodecParameters copies the offer's opus sprop-stereo into the answer's fmtp.
 */
package io.evbenor.media.handlers.sdp

import io.evbenor.media.DtlsFingerprint
import io.evbenor.media.DtlsParameters
import io.evbenor.media.DtlsRole
import io.evbenor.media.SdpObject
import io.evbenor.media.utils.LocalRtpCodecParameters
import io.evbenor.media.utils.LocalRtpParameters
import io.evbenor.media.utils.RTCRtpMediaType
import io.evbenor.media.utils.RtcpFeedback
import io.evbenor.media.utils.RtpCapabilities
import io.evbenor.media.utils.RtpHeaderExtension
import io.evbenor.media.utils.sdp.SDPUtils
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int

class CommonUtils {
    companion object {
        /** Returns RtpCapabilities */
        fun extractRtpCapabilities(sdpObject: SdpObject): RtpCapabilities {
            // Keyed by payload type because fmtp and rtcp-fb lines name only a payload. A payload
            // type repeated across sections overwrites the earlier codec.
            val codecsMap = mutableMapOf<Int, LocalRtpCodecParameters>()
            val headerExtensions = mutableListOf<RtpHeaderExtension>()
            var hasVideo = false
            var hasAudio = false

            // Only the first audio and the first video section are taken into account.
            sdpObject.media.forEach { m ->
                val kind: String = m.type ?: throw IllegalArgumentException("Required value was null.")
                if (kind == "audio") {
                    if (hasAudio) return@forEach
                    hasAudio = true
                } else if (kind == "video") {
                    if (hasVideo) return@forEach
                    hasVideo = true
                } else {
                    return@forEach
                }

                (m.rtp ?: throw IllegalArgumentException("Required value was null.")).forEach { rtp ->
                    val codec = LocalRtpCodecParameters(
                        RTCRtpMediaType.fromString(kind),
                        "$kind/${rtp.codec}",
                        rtp.payload,
                        rtp.rate,
                        rtp.encoding,
                        mutableMapOf(),
                        mutableListOf()
                    )
                    codecsMap[codec.preferredPayloadType
                        ?: throw IllegalArgumentException("Required value was null.")] = codec
                }

                (m.fmtp ?: arrayListOf()).forEach { fmtp ->
                    val parameters: MutableMap<String, JsonPrimitive?> =
                        SDPUtils.parseParams(fmtp.config).toMutableMap()
                    // The lookup uses the map shared by both sections, so an fmtp line whose
                    // payload has no rtp line is ignored. The parsed map replaces the codec's
                    // parameters.
                    val codec = codecsMap[fmtp.payload]
                    if (codec != null) {
                        if (parameters["profile-level-id"] != null) {
                            // profile-level-id is stored as a string primitive built from the
                            // element's content, so a value like 42e01f keeps its text form
                            // rather than being read as a number.
                            parameters["profile-level-id"] =
                                JsonPrimitive(parameters["profile-level-id"]!!.content)
                        }
                        codec.parameters = parameters
                    }
                }

                (m.rtcpFb ?: arrayListOf()).forEach { fb ->
                    codecsMap[fb.payload]?.apply {
                        // Feedback for an unknown payload is skipped by the safe call. Inside
                        // apply, rtcpFeedback is that codec's own list.
                        val rtcpFb =
                            RtcpFeedback(
                                fb.type,
                                fb.subtype
                            )
                        rtcpFeedback.add(rtcpFb)
                    }
                }

                (m.ext ?: arrayListOf()).forEach { ext ->
                    if (ext.encryptUri.isNullOrEmpty()) {
                        // Extensions with a non-empty encrypt URI are left out. The rest are added
                        // once per section, so audio and video can each add the same URI.
                        val header = RtpHeaderExtension(
                            kind = RTCRtpMediaType.fromString(kind),
                            uri = ext.uri,
                            preferredId = ext.value
                        )
                        headerExtensions.add(header)
                    }
                }
            }

            // mutableMapOf keeps insertion order, so codecs appear in first-seen payload order,
            // even when an entry was later overwritten.
            return RtpCapabilities(
                codecs = codecsMap.values.toMutableList(),
                headerExtensions = headerExtensions
            )
        }

        /** Returns DtlsParameters */
        fun extractDtlsParameters(sdpObject: SdpObject): DtlsParameters {
            // Active means a non-empty ICE ufrag and a port that is neither null nor 0. The method
            // throws when no section qualifies.
            val firstActiveMedia: MediaObject = sdpObject.media.firstOrNull { m ->
                !m.iceUfrag.isNullOrEmpty() && m.port != null && m.port != 0
            } ?: throw Exception("No active media section found")
            // The media-level fingerprint takes precedence over the session-level one, and only
            // this single fingerprint is returned.
            val fingerprint: Fingerprint = firstActiveMedia.fingerprint ?: sdpObject.fingerprint
                ?: throw IllegalArgumentException("Required value was null.")

            var role = DtlsRole.auto
            // active maps to client and passive to server. actpass, a missing setup or any other
            // value leaves auto.
            when (firstActiveMedia.setup) {
                "active" -> role = DtlsRole.client
                "passive" -> role = DtlsRole.server
                "actpass" -> role = DtlsRole.auto
                else -> role = DtlsRole.auto
            }

            return DtlsParameters(
                role = role,
                fingerprints = listOf(
                    DtlsFingerprint(
                        fingerprint.type,
                        fingerprint.hash
                    ),
                )
            )
        }

        /** Returns cname */
        fun getCname(offerMediaObject: MediaObject): String {
            // Yields the first cname value, or an empty string when there are no ssrc lines or
            // none has cname.
            val ssrcs = offerMediaObject.ssrcs ?: emptyList()
            return ssrcs.firstOrNull {
                it.attribute == "cname"
            }?.value ?: ""
        }

        /**
         * Mutates the answer. Only audio/opus codecs (case-insensitive) whose payload type appears
         * in the answer's rtp lines are handled. A null MIME type throws.
         */
        fun applyCodecParameters(
            offerRtpParameters: LocalRtpParameters,
            answerMediaObject: MediaObject
        ) {
            offerRtpParameters.codecs.forEach { capCodec ->

                when ((capCodec.mimeType ?: throw IllegalArgumentException("Required value was null.")).lowercase()) {
                    "audio/opus" -> {
                        val rtpCodec = answerMediaObject.rtp?.firstOrNull { it.payload == capCodec.payloadType }
                        if (rtpCodec != null) {
                            // A missing fmtp list or entry is created with an empty config, so the
                            // rebuilt config below has an entry to write into.
                            if (answerMediaObject.fmtp == null) {
                                answerMediaObject.fmtp = mutableListOf()
                            }
                            var mediaFmtp =
                                answerMediaObject.fmtp?.firstOrNull { it.payload == capCodec.payloadType }
                            if (mediaFmtp == null) {
                                mediaFmtp = Fmtp(payload = capCodec.payloadType!!, config = "")
                                answerMediaObject.fmtp!!.add(mediaFmtp)
                            }

                            val fmtp = SDPUtils.parseParams(mediaFmtp!!.config).toMutableMap()

                            val opusStereo = capCodec.parameters["sprop-stereo"]

                            // Any positive sprop-stereo gives stereo=1, and zero or negative gives
                            // 0; for example, 2 gives stereo=1. The .int read throws if the value
                            // is not an integer.
                            if (opusStereo != null) {
                                val spropStereo = opusStereo.int
                                fmtp["stereo"] = JsonPrimitive(if (spropStereo > 0) 1 else 0)
                            }

                            // Rebuilt as key=value pairs joined by semicolons in map order; for
                            // example, minptime=10 and stereo=1 give minptime=10;stereo=1.
                            mediaFmtp.config = ""
                            fmtp.keys.forEach { key ->
                                mediaFmtp.config = if (mediaFmtp.config.isNotEmpty()) {
                                    mediaFmtp.config + ";" + (key + "=" + fmtp[key]?.content)
                                } else {
                                    (key + "=" + fmtp[key]?.content)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
