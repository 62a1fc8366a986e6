/*
 * Validates, fills defaults into and negotiates RTP and SCTP parameter objects for a media
 * session. Every function sits on the companion object, and the constants are the only shared
 * state. Validators throw on missing required fields and change their input in place: they set
 * numChannels, replace null parameter values with empty strings, and default header extension
 * direction and encryption and SCTP ordering. getExtendedRtpCapabilities intersects local and
 * remote capabilities using matchCodecs, reduceRtcpFeedback and matchHeaderExtentions.
 * getRecvRtpCapabilities, getSendingRtpParameters, getSendingRemoteRtpParameters, canSend and
 * canReceive then build receive capabilities or send parameters from that intersection.
 */
package io.evbenor.media

import io.evbenor.media.utils.ExtendedRtpCodec
import io.evbenor.media.utils.ExtendedRtpHeaderExtension
import io.evbenor.media.utils.H264Utils
import io.evbenor.media.utils.LocalRtcpParameters
import io.evbenor.media.utils.LocalRtpCodecParameters
import io.evbenor.media.utils.LocalRtpParameters
import io.evbenor.media.utils.RTCRtpMediaType
import io.evbenor.media.utils.RtcpFeedback
import io.evbenor.media.utils.RtpCapabilities
import io.evbenor.media.utils.RtpHeaderDirection
import io.evbenor.media.utils.RtpHeaderExtension
import io.evbenor.media.utils.RtpHeaderExtensionParameters
import io.evbenor.webrtc.CommonRtpEncodingParameters
import io.evbenor.webrtc.RtpCodecParameters

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int

/**
 * Holds only a companion object, so every member is called as Ortc.name without creating an
 * instance.
 */
class Ortc {
    companion object {

        /**
         * Used by generateProbatorRtpParameters as the cname of the probator's RTCP parameters.
         */
        private const val RTP_PROBATOR_MID = "probator"
        /**
         * SSRC of the single encoding that generateProbatorRtpParameters creates; it is widened to
         * Long there.
         */
        private const val RTP_PROBATOR_SSRC = 1234
        /**
         * Payload type given to the one codec copied into the probator parameters, in place of the
         * video codec's own.
         */
        private const val RTP_PROBATOR_CODEC_PAYLOAD_TYPE = 127

        /**
         * Group 1 captures the kind and group 2 the subtype, so "video/VP8" yields "video" and
         * "VP8". The pattern is anchored only at the start and is case-sensitive, so "Video/VP8"
         * does not match.
         */
        private const val MIME_TYPE_PATTERN = "^(audio|video)/(.+)"
        /**
         * Matches any mime type with at least one character before a trailing "/rtx", such as
         * "video/rtx". It does not match "video/RTX" because matching is case-sensitive.
         */
        private const val RTX_PATTERN = ".+\\/rtx$"
        private const val PROFILE_ID = "profile-id"
        private const val PACKETIZATION_MODE = "packetization-mode"
        private const val PROFILE_LEVEL_ID = "profile-level-id"
        /**
         * Key of the parameter that ties an RTX codec to the payload type of the media codec it
         * carries. Payload types are compared against this value as strings.
         */
        private const val APT = "apt"
        /**
         * RTCP feedback type removed by getSendingRemoteRtpParameters when transport-wide
         * congestion control is negotiated.
         */
        private const val REMB = "goog-remb"
        /**
         * RTCP feedback type removed by getSendingRemoteRtpParameters when that URI is absent.
         */
        private const val TRANSPORT_CC = "transport-cc"

        /**
         * Throws on a null feedback entry or an empty type. A null or empty parameter becomes "",
         * so that reduceRtcpFeedback later compares two strings instead of null against "".
         */
        @Throws(Exception::class)
        fun validateRtcpFeedback(fb: RtcpFeedback?) {
            if (fb == null) {
                throw Exception("Feedback is not an object")
            }

            // A null type fails this !! with a NullPointerException, not with the message below.
            val type = fb.type!!
            if (type.isEmpty()) {
                throw Exception("Missing fb.type")
            }

            if (fb.parameter.isNullOrEmpty()) {
                fb.parameter = ""
            }
        }

        /**
         * Requires a non-empty mime type starting with audio/ or video/, and stores the derived
         * kind on the codec. Audio codecs get numChannels 1 if unset. Video codecs always get
         * null, so the numChannels check in matchCodecs compares like with like. Null parameter
         * values are replaced and feedback entries are checked.
         */
        @Throws(Exception::class)
        fun validateRtpCodecCompatibility(codec: LocalRtpCodecParameters?) {
            val regex = Regex(MIME_TYPE_PATTERN)
            if (codec == null) {
                throw Exception("Codec is not an object")
            }

            val mimeType = codec.mimeType
            if (mimeType.isEmpty()) {
                throw Exception("Missing codec.mimeType")
            }

            // When the mime type does not match the pattern, the list is empty and indexing [0]
            // throws.
            val mimeTypeMatch = regex.findAll(mimeType).toList()[0]
            // For "audio/opus", group 1 is "audio", so kind becomes the audio type and the branch
            // below keeps or sets numChannels.
            codec.kind =
                RTCRtpMediaType.fromString(mimeTypeMatch.groups[1]?.value.toString().lowercase())
            if (codec.kind == RTCRtpMediaType.RTCRtpMediaTypeAudio) {
                if (codec.numChannels == null) {
                    codec.numChannels = 1
                }
            } else {
                codec.numChannels = null
            }

            // Feedback entries are validated once per parameter entry.
            codec.parameters.forEach { entry ->
                if (entry.value == null) {
                    // Replacing a null value with an empty JSON string lets readers such as the
                    // .int accessors in matchCodecs work on a primitive instead of null.
                    codec.parameters[entry.key] = JsonPrimitive("")
                }
                for (fb in codec.rtcpFeedback) {
                    validateRtcpFeedback(fb)
                }
            }
        }

        /**
         * Requires an audio or video kind, a uri and a preferredId. A missing preferredEncrypt
         * becomes false and a missing direction becomes SendRecv. getExtendedRtpCapabilities later
         * calls requireNotNull on preferredEncrypt, so this default keeps that call from throwing.
         */
        @Throws(Exception::class)
        fun validateRtpHeaderExtention(ext: RtpHeaderExtension?) {
            if (ext == null) {
                throw Exception("ext is not an object")
            }

            if ((ext.kind != RTCRtpMediaType.RTCRtpMediaTypeAudio)
                && (ext.kind != RTCRtpMediaType.RTCRtpMediaTypeVideo)
            ) {
                throw Exception("Invalid ext.kind")
            }

            if (ext.uri == null) {
                throw Exception("Missing ext.uri")
            }

            if (ext.preferredId == null) {
                throw Exception("Missing ext.preferredID")
            }

            if (ext.preferredEncrypt == null) {
                ext.preferredEncrypt = false
            }

            if (ext.direction == null) {
                ext.direction = RtpHeaderDirection.SendRecv
            }
        }

        /**
         * Validates each codec and then each header extension in place. The first failure throws
         * and leaves the remaining entries unchecked.
         */
        @Throws(Exception::class)
        fun validateRtpCapabilities(caps: RtpCapabilities?) {
            if (caps == null) {
                throw Exception("caps is not an object")
            }

            // A null codec list fails this !! before any codec is checked.
            caps.codecs!!.forEach { codec ->
                validateRtpCodecCompatibility(codec)
            }

            caps.headerExtensions.forEach { ext ->
                validateRtpHeaderExtention(ext)
            }
        }

        /**
         * Requires uri and id, and defaults encrypted to false when it is missing.
         */
        fun validateRtpHeaderExtensionParameters(ext: RtpHeaderExtensionParameters) {
            if (ext.uri == null) {
                throw Exception("Missing ext.uri")
            }

            if (ext.id == null) {
                throw Exception("Missing ext.id")
            }

            if (ext.encrypted == null) {
                ext.encrypted = false
            }
        }

        /**
         * Rejects only a null value; no field of rtcp is checked.
         */
        fun validateRtcpParameters(rtcp: LocalRtcpParameters?) {
            if (rtcp == null) {
                throw Exception("rtcp is not an object")
            }

            rtcp.reducedSize
        }

        /**
         * Same mime-type and numChannels rules as validateRtpCodecCompatibility, except that the
         * derived kind is not stored on the codec and feedback entries are not checked.
         */
        fun validateRtpCodecParameters(codec: LocalRtpCodecParameters?) {
            val regex = Regex(MIME_TYPE_PATTERN)
            if (codec == null) {
                throw Exception("codec is not an object")
            }
            val mimeTypeMatch = regex.findAll(codec.mimeType.toString()).toList() ?: throw Exception(
                "Invalid codec.mimetpye"
            )
            // An unmatched mime type leaves the list empty, so [0] throws. requireNotNull throws
            // IllegalArgumentException if the kind group is missing.
            if (RTCRtpMediaType.fromString(requireNotNull(mimeTypeMatch[0].groups[1]?.value).lowercase()) == RTCRtpMediaType.RTCRtpMediaTypeAudio) {
                if (codec.numChannels == null) {
                    codec.numChannels = 1
                }
            } else {
                codec.numChannels = null
            }
            // Null parameter values become empty JSON strings, as in
            // validateRtpCodecCompatibility.
            codec.parameters.forEach { entry ->
                if (entry.value === null) {
                    codec.parameters[entry.key] = JsonPrimitive("")
                }
            }
        }
        /**
         * Checks codecs, header extensions and encodings in order, and rtcp only when it is
         * present. A null encodings list fails the !! after codecs and header extensions have
         * already been changed.
         */
        fun validateRtpParameters(params: LocalRtpParameters) {
            params.codecs.forEach { codec ->
                validateRtpCodecParameters(codec)
            }
            params.headerExtension.forEach { ext ->
                validateRtpHeaderExtensionParameters(ext)
            }
            params.encodings!!.forEach { encoding ->
                validateRtpEncodingParameters(encoding)
            }
            if (params.rtcp != null) {
                validateRtcpParameters(params.rtcp!!)
            }
        }

        fun validateRtpEncodingParameters(encoding: CommonRtpEncodingParameters) {

        }

        /**
         * Rejects only a null value; the stream counts themselves are not checked.
         */
        @Throws(Exception::class)
        fun validateNumSctpStreams(numStreams: NumSctpStreams?) {
            if (numStreams == null) {
                throw Exception("numStreams is not an object")
            }
        }

        /**
         * Requires non-null capabilities and then applies the same null check to numStreams.
         */
        @Throws(Exception::class)
        fun validateSctpCapabilities(caps: SctpCapabilities?) {
            if (caps == null) {
                throw Exception("caps is not an object")
            }

            validateNumSctpStreams(caps.numStreams)
        }

        /**
         * Rejects only a null value; no field is checked.
         */
        @Throws(Exception::class)
        fun validateSctpParameter(params: SctpParameters?){
            if(params == null){
                throw Exception("params is not an object")
            }
        }

        /**
         * Resolves ordered delivery against partial-reliability limits. Explicit ordered=true with
         * maxRetransmits=3 throws. An unset ordered with maxPacketLifeTime=500 ends as false. An
         * unset ordered with neither limit ends as true. An explicit false is kept with no further
         * check.
         */
        @Throws(Exception::class)
        fun validateSctpStreamParameters(params: SctpStreamParameters?) {
            if (params == null) {
                throw Exception("Params is not an object")
            }

            // Records whether the caller set ordered, because the default assigned below makes
            // params.ordered non-null and hides that fact.
            var orderedGiven = false

            if (params.ordered != null) {
                orderedGiven = true
            } else {
                params.ordered = true
            }

            // Only an explicit true conflicts with a limit. A defaulted true is downgraded to
            // unordered in the next branch instead of throwing.
            if (orderedGiven && params.ordered == true) {
                if (params.maxPacketLifeTime != null || params.maxRetransmits != null) {
                    throw Exception("cannot be ordered with maxPacketLifeTime or maxRetransmits")
                }
            } else if (!orderedGiven && (params.maxPacketLifeTime != null || params.maxRetransmits != null)) {
                params.ordered = false
            }
        }

        /**
         * Returns false for null. Otherwise it tests the mime type against the RTX pattern, so
         * "audio/rtx" gives true and "audio/opus" gives false.
         */
        fun isRtxCodec(codec: LocalRtpCodecParameters?): Boolean {
            if (codec == null) {
                return false
            }

            return Regex(RTX_PATTERN).containsMatchIn(codec.mimeType)
        }

        /**
         * Same test for the other codec type. A non-null codec with a null mimeType fails the !!
         * instead of returning false.
         */
        fun isRtxCodec(codec: RtpCodecParameters?): Boolean {
            if (codec == null) {
                return false
            }

            return Regex(RTX_PATTERN).containsMatchIn(codec.mimeType!!)
        }

        /**
         * Two codecs match when lowercase mime type, clockRate and numChannels are equal. For
         * H264, packetization-mode must also agree and, when strict, so must the profile. For VP9
         * with strict, profile-id must agree. Any other mime type matches on the first three
         * checks alone.
         */
        @Throws(Exception::class)
        fun matchCodecs(aCodec: RtpCodecParameters?, bCodec: RtpCodecParameters?, strict: Boolean = false, modify: Boolean = false): Boolean {
            // A null codec or a null mimeType fails the !! and throws. It does not return false.
            val aMimeType = aCodec?.mimeType!!.lowercase()
            val bMimeType = bCodec?.mimeType!!.lowercase()

            if (aMimeType != bMimeType) {
                return false
            }

            if (aCodec.clockRate != bCodec.clockRate) {
                return false
            }

            if (aCodec.numChannels != bCodec.numChannels) {
                return false
            }

            if (aMimeType == "video/h264") {
                // A missing packetization-mode counts as 0. So a codec without the key matches one
                // that sets it to 0, but not one that sets it to 1.
                val aPacketizationMode = aCodec.parameters[PACKETIZATION_MODE]?.toInt() ?: 0
                val bPacketizationMode = bCodec.parameters[PACKETIZATION_MODE]?.toInt() ?: 0

                if (aPacketizationMode != bPacketizationMode) {
                    return false
                }

                if (strict && !H264Utils.isSameProfile(
                        aCodec.parameters,
                        bCodec.parameters
                    )
                ) {

                    return false
                }

                // Holds the answer's profile-level-id. A null result from the helper means the key
                // is removed from both codecs when modify is set.
                var selectedProfileLevelId: String? = ""

                // Only an Error thrown by the helper becomes a non-match. An Exception from it
                // propagates to the caller, as the @Throws annotation declares.
                try {
                    selectedProfileLevelId = H264Utils.generateProfileLevelIdForAnswer(
                        aCodec.parameters,
                        bCodec.parameters
                    )
                } catch (e: Error) {
                    return false
                }

                // With modify, both codecs end up with the same profile-level-id, or both lose it.
                // getExtendedRtpCapabilities passes modify=true, so the stored local and remote
                // parameters agree on the answered level.
                if (modify) {
                    if (selectedProfileLevelId != null) {
                        aCodec.parameters[PROFILE_LEVEL_ID] = selectedProfileLevelId
                        bCodec.parameters[PROFILE_LEVEL_ID] = selectedProfileLevelId
                    } else {
                        aCodec.parameters.remove(PROFILE_LEVEL_ID)
                        bCodec.parameters.remove(PROFILE_LEVEL_ID)
                    }
                }
            } else if (aMimeType == "video/vp9") {
                // Each side falls back to 0 when profile-id is missing, so two codecs that both
                // lack it compare equal.
                if (strict &&
                    (aCodec.parameters[PROFILE_ID] ?: 0) !=
                    (bCodec.parameters[PROFILE_ID] ?: 0)
                ) {
                    return false
                }
            }
            return true
        }

        /**
         * Same rules as the overload above, for codecs whose parameters hold JSON primitives. It
         * uses the JSON variants of the H264 helpers and writes the answered profile-level-id back
         * as a JsonPrimitive.
         */
        @Throws(Exception::class)
        fun matchCodecs(aCodec: LocalRtpCodecParameters?, bCodec: LocalRtpCodecParameters?, strict: Boolean = false, modify: Boolean = false): Boolean {
            // A null codec or null mimeType fails the cast to String and throws.
            val aMimeType = (aCodec?.mimeType as String).lowercase()
            val bMimeType = (bCodec?.mimeType as String).lowercase()

            if (aMimeType != bMimeType) {
                return false
            }

            if (aCodec.clockRate != bCodec.clockRate) {
                return false
            }

            if (aCodec.numChannels != bCodec.numChannels) {
                return false
            }

            if (aMimeType == "video/h264") {
                // The .int accessor throws NumberFormatException when the primitive's content is
                // not an integer. A missing key still counts as 0.
                val aPacketizationMode = aCodec.parameters[PACKETIZATION_MODE]?.int ?: 0
                val bPacketizationMode = bCodec.parameters[PACKETIZATION_MODE]?.int ?: 0

                if (aPacketizationMode != bPacketizationMode) {
                    return false
                }

                if (strict && !H264Utils.isSameProfileJSON(
                        aCodec.parameters,
                        bCodec.parameters
                    )
                ) {

                    return false
                }

                // A null result from the helper means the key is removed from both maps when
                // modify is set.
                var selectedProfileLevelId: String? = ""

                try {
                    selectedProfileLevelId = H264Utils.generateProfileLevelIdForAnswerJSON(
                        aCodec.parameters,
                        bCodec.parameters
                    )
                } catch (e: Error) {
                    return false
                }

                if (modify) {
                    if (selectedProfileLevelId != null) {
                        aCodec.parameters[PROFILE_LEVEL_ID] = JsonPrimitive(selectedProfileLevelId)
                        bCodec.parameters[PROFILE_LEVEL_ID] = JsonPrimitive(selectedProfileLevelId)
                    } else {
                        aCodec.parameters.remove(PROFILE_LEVEL_ID)
                        bCodec.parameters.remove(PROFILE_LEVEL_ID)
                    }
                }
            } else if (aMimeType == "video/vp9") {
                if (strict &&
                    (aCodec.parameters[PROFILE_ID] ?: 0) !=
                    (bCodec.parameters[PROFILE_ID] ?: 0)
                ) {
                    return false
                }
            }
            return true
        }

        /**
         * Mixed overload: the first codec's parameters are read with toInt and written as plain
         * strings, while the second's are read with .int and written as JsonPrimitive. The
         * matching rules are the same as in the other two overloads.
         */
        @Throws(Exception::class)
        fun matchCodecs(aCodec: RtpCodecParameters?, bCodec: LocalRtpCodecParameters?, strict: Boolean = false, modify: Boolean = false): Boolean {
            val aMimeType = (aCodec?.mimeType as String).lowercase()
            val bMimeType = (bCodec?.mimeType as String).lowercase()

            if (aMimeType != bMimeType) {
                return false
            }

            if (aCodec.clockRate != bCodec.clockRate) {
                return false
            }

            if (aCodec.numChannels != bCodec.numChannels) {
                return false
            }

            if (aMimeType == "video/h264") {
                val aPacketizationMode = aCodec.parameters[PACKETIZATION_MODE]?.toInt() ?: 0
                val bPacketizationMode = bCodec.parameters[PACKETIZATION_MODE]?.int ?: 0

                if (aPacketizationMode != bPacketizationMode) {
                    return false
                }

                // The JSON2 helpers take the two differently typed parameter maps in this order:
                // the first codec's, then the second's.
                if (strict && !H264Utils.isSameProfileJSON2(
                        aCodec.parameters,
                        bCodec.parameters
                    )
                ) {

                    return false
                }

                var selectedProfileLevelId: String? = ""

                try {
                    selectedProfileLevelId = H264Utils.generateProfileLevelIdForAnswerJSON2(
                        aCodec.parameters,
                        bCodec.parameters
                    )
                } catch (e: Error) {
                    return false
                }

                if (modify) {
                    if (selectedProfileLevelId != null) {
                        // The same answered value is stored in each map's own form: raw for the
                        // first codec, wrapped for the second.
                        aCodec.parameters[PROFILE_LEVEL_ID] = selectedProfileLevelId
                        bCodec.parameters[PROFILE_LEVEL_ID] = JsonPrimitive(selectedProfileLevelId)
                    } else {
                        aCodec.parameters.remove(PROFILE_LEVEL_ID)
                        bCodec.parameters.remove(PROFILE_LEVEL_ID)
                    }
                }
            } else if (aMimeType == "video/vp9") {
                if (strict &&
                    (aCodec.parameters[PROFILE_ID] ?: 0) !=
                    (bCodec.parameters[PROFILE_ID] ?: 0)
                ) {
                    return false
                }
            }
            return true
        }

        /**
         * Returns the feedback entries of codecB that match an entry of codecA.
         */
        fun reduceRtcpFeedback(codecA: LocalRtpCodecParameters, codecB: LocalRtpCodecParameters): List<RtcpFeedback> {
            val reducedRtcpFeedback = mutableListOf<RtcpFeedback>()

            for (aFb in codecA.rtcpFeedback) {
                val matchingBFb = codecB.rtcpFeedback.firstOrNull { bFb ->
                    bFb.parameter == aFb.parameter && bFb.type == aFb.type
                }

                if (matchingBFb != null) {
                    reducedRtcpFeedback.add(matchingBFb)
                }
            }

            return reducedRtcpFeedback
        }

        /**
         * Whether two header extensions have the same URI and no conflicting kinds.
         */
        fun matchHeaderExtentions(aExt: RtpHeaderExtension, bExt: RtpHeaderExtension): Boolean {
            // A null kind on either side acts as a wildcard. Only two set kinds that differ reject
            // the pair; for example, audio against null still matches when the URIs agree.
            if (aExt.kind != null && bExt.kind != null && aExt.kind != bExt.kind) {
                return false
            }

            if (aExt.uri != bExt.uri) {
                return false
            }

            return true
        }

        @Throws(Exception::class)
        fun getExtendedRtpCapabilities(localCaps: RtpCapabilities, remoteCaps: RtpCapabilities): ExtendedRtpCapabilities {
            val extendedRtpCapabilities = ExtendedRtpCapabilities(arrayListOf(), arrayListOf())

            // Match media codecs and keep the order preferred by remoteCaps.
            for (remoteCodec in remoteCaps.codecs!!) {
                // RTX codecs are skipped here and attached in the second pass, so the codec list
                // holds only media codecs.
                if (Ortc.isRtxCodec(remoteCodec)) {
                    continue
                }

                // Local order decides among several matches, and a remote codec with no local
                // match is dropped.
                val matchingLocalCodec = localCaps.codecs!!.firstOrNull { localCodec ->
                    Ortc.matchCodecs(localCodec, remoteCodec, strict = true, modify = true)
                }

                if (matchingLocalCodec == null) {
                    continue
                }

                // The kind!! relies on validateRtpCodecCompatibility having stored kind on the
                // local codec. Both sides' payload types and parameters are kept, while feedback
                // is cut to the entries both codecs share.
                val extendedCodec = ExtendedRtpCodec(
                    mimeType = matchingLocalCodec.mimeType,
                    kind = matchingLocalCodec.kind!!,
                    clockRate = matchingLocalCodec.clockRate!!,
                    channels = matchingLocalCodec.numChannels,
                    localParameters = matchingLocalCodec.parameters,
                    remoteParameters = remoteCodec.parameters,
                    localPayloadType = matchingLocalCodec.preferredPayloadType,
                    localRtxPayloadType = null,
                    remotePayloadType = remoteCodec.preferredPayloadType,
                    remoteRtxPayloadType = null,
                    rtcpFeedback = reduceRtcpFeedback(matchingLocalCodec, remoteCodec),
                )

                extendedRtpCapabilities.codecs.add(extendedCodec)
            }

            // Match RTX codecs.
            for (extendedCodec in extendedRtpCapabilities.codecs) {
                // An RTX codec is paired when its apt parameter and this codec's local payload
                // type, both turned into strings, are equal. A missing apt becomes the text "null"
                // and does not match a real payload type.
                val matchingLocalRtxCodec = localCaps.codecs!!.firstOrNull { localCodec ->
                    Ortc.isRtxCodec(localCodec) &&
                            localCodec.parameters[APT].toString() == extendedCodec.localPayloadType.toString()
                }

                val matchingRemoteRtxCodec = remoteCaps.codecs!!.firstOrNull { remoteCodec ->
                    Ortc.isRtxCodec(remoteCodec) &&
                            remoteCodec.parameters[APT].toString() == extendedCodec.remotePayloadType.toString()
                }

                // RTX is recorded only when both sides offer it for this codec. Otherwise both RTX
                // payload types stay null and later builders add no RTX codec.
                if (matchingLocalRtxCodec != null && matchingRemoteRtxCodec != null) {
                    extendedCodec.localRtxPayloadType = matchingLocalRtxCodec.preferredPayloadType
                    extendedCodec.remoteRtxPayloadType = matchingRemoteRtxCodec.preferredPayloadType
                }
            }

            // Match header extensions.
            for (remoteExt in remoteCaps.headerExtensions) {
                val matchingLocalExt = localCaps.headerExtensions.firstOrNull { localExt ->
                    matchHeaderExtentions(localExt, remoteExt)
                }

                if (matchingLocalExt == null) {
                    continue
                }

                // These throw if the remote extension lacks kind, uri or preferredId, or if the
                // local one lacks preferredId or preferredEncrypt.
                val kind = remoteExt.kind!!
                val uri = remoteExt.uri!!
                // The local preferredId becomes the id used for sending and the remote one the id
                // expected when receiving.
                val sendId = requireNotNull(matchingLocalExt.preferredId).toInt()
                val recvId = requireNotNull(remoteExt.preferredId).toInt()
                val encrypt = requireNotNull(matchingLocalExt.preferredEncrypt)
                // This placeholder stands when the remote direction is null, because the else
                // branch below leaves it unchanged.
                val direction = RtpHeaderDirection.SendRecv

                val extendedExt = ExtendedRtpHeaderExtension(
                    kind, uri, sendId, recvId, encrypt, direction
                )

                // The direction is turned to this side's view: a remote RecvOnly means this side
                // only sends, and a remote SendOnly means it only receives. SendRecv and Inactive
                // are kept.
                when (remoteExt.direction) {
                    RtpHeaderDirection.SendRecv -> extendedExt.direction = RtpHeaderDirection.SendRecv
                    RtpHeaderDirection.RecvOnly -> extendedExt.direction = RtpHeaderDirection.SendOnly
                    RtpHeaderDirection.SendOnly -> extendedExt.direction = RtpHeaderDirection.RecvOnly
                    RtpHeaderDirection.Inactive -> extendedExt.direction = RtpHeaderDirection.Inactive
                    else -> {}
                }

                extendedRtpCapabilities.headerExtensions.add(extendedExt)
            }

            return extendedRtpCapabilities
        }

        /**
         * Whether media can be sent based on the given RTP capabilities.
         */
        fun canSend(kind: RTCRtpMediaType, extendedRtpCapabilities: ExtendedRtpCapabilities): Boolean {
            // RTX codecs never enter this list, so an RTX entry alone cannot make this return
            // true.
            return extendedRtpCapabilities.codecs.any { codec -> codec.kind == kind }
        }

        /**
         * Validates the given parameters, which may change them or throw, and builds new
         * parameters for one probing stream. The new parameters have one encoding with the
         * probator SSRC, the probator name as RTCP cname, a single codec built from the first
         * video codec with the probator payload type, and the video header extensions.
         */
        fun generateProbatorRtpParameters(videoRtpParameters: LocalRtpParameters): LocalRtpParameters {
            validateRtpParameters(videoRtpParameters)

            val rtpParameters = LocalRtpParameters()

            rtpParameters.encodings = listOf(CommonRtpEncodingParameters().apply { ssrc = RTP_PROBATOR_SSRC.toLong() })
            rtpParameters.rtcp = LocalRtcpParameters(cname = RTP_PROBATOR_MID)

            // A new codec object is built from the first video codec with the probator payload
            // type, so videoRtpParameters keeps its own payloadType.
            val videoCodec = videoRtpParameters.codecs.first()
            rtpParameters.codecs.add(
                LocalRtpCodecParameters(
                    kind = videoCodec.kind,
                    mimeType = videoCodec.mimeType,
                    clockRate = videoCodec.clockRate,
                    numChannels = videoCodec.numChannels,
                    parameters = videoCodec.parameters,
                    rtcpFeedback = videoCodec.rtcpFeedback.toMutableList(),
                    payloadType = RTP_PROBATOR_CODEC_PAYLOAD_TYPE
                )
            )

            rtpParameters.headerExtension = videoRtpParameters.headerExtension

            return rtpParameters
        }

        /**
         * Picks one media codec and the RTX codec directly after it. With no capCodec, it takes
         * the first codec. Otherwise it takes the first codec that strictly matches capCodec,
         * without modify, and throws if none does. Example: [VP8, rtx, H264, rtx] with an H264
         * capCodec gives [H264, rtx].
         */
        fun reduceCodecs(codecs: List<LocalRtpCodecParameters>, capCodec: LocalRtpCodecParameters?): List<LocalRtpCodecParameters> {
            val filteredCodecs = mutableListOf<LocalRtpCodecParameters>()

            if (capCodec == null) {
                // An empty list with a null capCodec makes first() throw NoSuchElementException.
                filteredCodecs.add(codecs.first())

                if (codecs.size > 1 && isRtxCodec(codecs[1])) {
                    filteredCodecs.add(codecs[1])
                }
            } else {
                for (index in codecs.indices) {
                    val codec = codecs[index]

                    if (matchCodecs(codec, capCodec, strict = true)) {
                        filteredCodecs.add(codec)

                        // getOrNull returns null past the end, and isRtxCodec(null) is false, so a
                        // match in the last position adds no RTX codec.
                        if (isRtxCodec(codecs.getOrNull(index + 1))) {
                            filteredCodecs.add(codecs[index + 1])
                        }

                        break
                    }
                }

                if (filteredCodecs.isEmpty()) {
                    throw Exception("No matching codec found")
                }
            }

            return filteredCodecs
        }

        /**
         * Builds capabilities for receiving. Each codec carries the remote payload type together
         * with the local parameters and shared feedback. When the remote side offered RTX, an RTX
         * codec follows whose apt is the remote media payload type. Only header extensions usable
         * for receiving are kept.
         */
        fun getRecvRtpCapabilities(extendedRtpCapabilities: ExtendedRtpCapabilities): RtpCapabilities {
            val rtpCapabilities = RtpCapabilities(arrayListOf(),arrayListOf())

            for (extendedCodec in extendedRtpCapabilities.codecs) {
                val codec = LocalRtpCodecParameters(
                    kind = extendedCodec.kind,
                    mimeType = extendedCodec.mimeType,
                    preferredPayloadType = extendedCodec.remotePayloadType,
                    clockRate = extendedCodec.clockRate,
                    numChannels = extendedCodec.channels,
                    parameters = extendedCodec.localParameters,
                    rtcpFeedback = extendedCodec.rtcpFeedback.toMutableList()
                )
                rtpCapabilities.codecs!!.add(codec)

                // Add RTX codec if present.
                if (extendedCodec.remoteRtxPayloadType != null) {
                    val rtxCapCodec = LocalRtpCodecParameters(
                        kind = extendedCodec.kind,
                        mimeType = "${RTCRtpMediaType.value(extendedCodec.kind)}/rtx",
                        preferredPayloadType = extendedCodec.remoteRtxPayloadType,
                        clockRate = extendedCodec.clockRate,
                        parameters = mutableMapOf(APT to JsonPrimitive(extendedCodec.remotePayloadType!!.toString())),
                        rtcpFeedback = arrayListOf()
                    )
                    rtpCapabilities.codecs!!.add(rtxCapCodec)
                }
            }

            for (extendedExtension in extendedRtpCapabilities.headerExtensions) {
                // Ignore RTP extensions not valid for receiving.
                if (extendedExtension.direction != RtpHeaderDirection.SendRecv &&
                    extendedExtension.direction != RtpHeaderDirection.RecvOnly
                ) {
                    continue
                }

                // preferredId is recvId, the id the remote side chose, because the extension is
                // announced for receiving.
                val ext = RtpHeaderExtension(
                    kind = extendedExtension.kind,
                    uri = extendedExtension.uri,
                    preferredId = extendedExtension.recvId,
                    preferredEncrypt = extendedExtension.encrypt,
                    direction = extendedExtension.direction
                )
                rtpCapabilities.headerExtensions.add(ext)
            }

            return rtpCapabilities
        }

        /**
         * Builds send parameters for one kind using only local values: local payload types, local
         * parameters and the local RTX payload type with apt pointing at the local media payload
         * type. Encodings start empty, and RTCP parameters are created with no fields given.
         */
        fun getSendingRtpParameters(kind: RTCRtpMediaType, extendedRtpCapabilities: ExtendedRtpCapabilities): LocalRtpParameters {
            val rtpParameters = LocalRtpParameters(
                null,
                codecs = mutableListOf(),
                headerExtension = mutableListOf(),
                encodings = listOf(),
                rtcp = LocalRtcpParameters()
            )

            for (extendedCodec in extendedRtpCapabilities.codecs) {
                if (extendedCodec.kind != kind) {
                    continue
                }

                // localPayloadType!! throws if the negotiated codec has no local payload type.
                val codec = LocalRtpCodecParameters(
                    kind = extendedCodec.kind,
                    mimeType = extendedCodec.mimeType,
                    clockRate = extendedCodec.clockRate,
                    numChannels = extendedCodec.channels,
                    parameters = extendedCodec.localParameters,
                    rtcpFeedback = extendedCodec.rtcpFeedback.toMutableList(),
                    payloadType = extendedCodec.localPayloadType!!.toInt()
                )
                rtpParameters.codecs.add(codec)

                // Add RTX codec if present.
                if (extendedCodec.localRtxPayloadType != null) {
                    // Unlike the media codec above, the RTX codec is built without a kind or RTCP
                    // feedback.
                    val rtxCodec = LocalRtpCodecParameters(
                        mimeType = "${RTCRtpMediaType.value(extendedCodec.kind)}/rtx",
                        clockRate = extendedCodec.clockRate,
                        parameters = mutableMapOf(APT to JsonPrimitive(extendedCodec.localPayloadType!!.toString())),
                        payloadType = extendedCodec.localRtxPayloadType!!.toInt()
                    )
                    rtpParameters.codecs.add(rtxCodec)
                }
            }

            for (extendedExtension in extendedRtpCapabilities.headerExtensions) {
                // Ignore RTP extensions not valid for sending.
                if ((extendedExtension.kind != null && extendedExtension.kind != kind) ||
                    (extendedExtension.direction != RtpHeaderDirection.SendRecv &&
                            extendedExtension.direction != RtpHeaderDirection.SendOnly)
                ) {
                    continue
                }

                // id is sendId, the id taken from the local preferredId during negotiation.
                val ext = RtpHeaderExtensionParameters(
                    uri = extendedExtension.uri,
                    id = extendedExtension.sendId,
                    encrypted = extendedExtension.encrypt,
                    parameters = ""
                )
                rtpParameters.headerExtension.add(ext)
            }

            return rtpParameters
        }

        /**
         * Same structure as getSendingRtpParameters, but each codec carries the remote side's
         * parameters while keeping local payload types. It then trims congestion-control feedback
         * according to the negotiated header extensions.
         */
        fun getSendingRemoteRtpParameters(
            kind: RTCRtpMediaType,
            extendedRtpCapabilities: ExtendedRtpCapabilities
        ): LocalRtpParameters {
            val rtpParameters = LocalRtpParameters(
                null,
                codecs = mutableListOf(),
                headerExtension = mutableListOf(),
                encodings = listOf(),
                rtcp = LocalRtcpParameters()
            )

            for (extendedCodec in extendedRtpCapabilities.codecs) {
                if (extendedCodec.kind != kind) {
                    continue
                }

                // The codec keeps the local payload type but takes the remote parameters.
                val codec = LocalRtpCodecParameters(
                    mimeType = extendedCodec.mimeType,
                    clockRate = extendedCodec.clockRate,
                    parameters = extendedCodec.remoteParameters,
                    numChannels = extendedCodec.channels,
                    rtcpFeedback = extendedCodec.rtcpFeedback.toMutableList(),
                    payloadType = extendedCodec.localPayloadType!!.toInt()
                )

                rtpParameters.codecs.add(codec)

                // Add RTX codec if present.
                if (extendedCodec.localRtxPayloadType != null) {
                    val rtxCodec = LocalRtpCodecParameters(
                        mimeType =  "${RTCRtpMediaType.value(kind)}/rtx",
                        clockRate = extendedCodec.clockRate,
                        parameters = mutableMapOf(APT to JsonPrimitive(extendedCodec.localPayloadType.toString())),
                        payloadType = extendedCodec.localRtxPayloadType!!.toInt()

                    )

                    rtpParameters.codecs.add(rtxCodec)
                }
            }

            for (extendedExtension in extendedRtpCapabilities.headerExtensions) {
                // Ignore RTP extensions not valid for sending.
                if ((extendedExtension.kind != null && extendedExtension.kind != kind) ||
                    (extendedExtension.direction != RtpHeaderDirection.SendRecv &&
                            extendedExtension.direction != RtpHeaderDirection.SendOnly)
                ) {
                    continue
                }

                val ext = RtpHeaderExtensionParameters(
                    uri = extendedExtension.uri,
                    id = extendedExtension.sendId,
                    encrypted = extendedExtension.encrypt,
                    parameters = ""
                )

                rtpParameters.headerExtension.add(ext)
            }

            // Reduce codecs' RTCP feedback. Use Transport-CC if available, REMB otherwise.
            val headerExtensionUris = rtpParameters.headerExtension.map { it.uri.toString() }
            if (headerExtensionUris.contains("http://www.ietf.org/id/draft-holmer-rmcat-transport-wide-cc-extensions-01")) {
                for (codec in rtpParameters.codecs) {
                    codec.rtcpFeedback = codec.rtcpFeedback.filter { it.type != REMB }.toMutableList()
                }
            } else if (headerExtensionUris.contains("http://www.webrtc.org/experiments/rtp-hdrext/abs-send-time")) {
                for (codec in rtpParameters.codecs) {
                    codec.rtcpFeedback = codec.rtcpFeedback.filter { it.type != TRANSPORT_CC }.toMutableList()
                }
            } else {
                for (codec in rtpParameters.codecs) {
                    codec.rtcpFeedback =
                        codec.rtcpFeedback.filter { it.type != TRANSPORT_CC && it.type != REMB }
                            .toMutableList()
                }
            }

            return rtpParameters
        }

        /**
         * Validates the parameters first, which may change them or throw. Returns true when the
         * first codec's payloadType equals the remote payload type of any negotiated codec. An
         * empty codec list or null capabilities gives false.
         */
        fun canReceive(rtpParameters: LocalRtpParameters, extendedRtpCapabilities: ExtendedRtpCapabilities?): Boolean {
            validateRtpParameters(rtpParameters)

            if (rtpParameters.codecs.isEmpty()) {
                return false
            }

            // Only the first codec is checked, because codec lists built here place the media
            // codec before its RTX codec.
            val firstMediaCodec = rtpParameters.codecs.first()

            return extendedRtpCapabilities?.codecs?.any { codec ->
                codec.remotePayloadType == firstMediaCodec.payloadType
            } ?: false
        }
    }
}
