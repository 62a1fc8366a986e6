/*
 * Fills the inherited SDP media object for one offered m-section, in the form the remote side
 * would send. The constructor first picks the transport (ICE/DTLS or plain RTP), then, by kind,
 * writes either send-only RTP lines built from the consumer's codecs, header extensions and first
 * SSRC, or the SCTP data-channel lines. planB decides whether msid appears on the section or on
 * the SSRC. setDtlsRole later fixes the setup attribute.
 */
package io.evbenor.media.handlers.sdp

import io.evbenor.media.DtlsParameters
import io.evbenor.media.DtlsRole
import io.evbenor.media.IceCandidate
import io.evbenor.media.IceParameters
import io.evbenor.media.PlainRtpParameters
import io.evbenor.media.SctpParameters
import io.evbenor.media.utils.LocalRtpParameters
import io.evbenor.media.utils.RtpHeaderDirection

/**
 * Builds the offer m-section for one remote consumer (or the SCTP association), as the remote
 * side would send it: send-only media with the consumer's codecs, extensions and SSRCs.
 */
class OfferMediaSection(
    iceParameters: IceParameters? = null,
    iceCandidates: List<IceCandidate>? = null,
    dtlsParameters: DtlsParameters? = null,
    var sctpParameters: SctpParameters? = null,
    var plainRtpParameters: PlainRtpParameters? = null,
    planB: Boolean = false,
    mid: String,
    var kind: String,
    var offerRtpParameters: LocalRtpParameters? = null,
    var streamId: String? = null,
    var trackId: String? = null,
    var oldDataChannelSpec: Boolean = false,
) : MediaSection(
    iceParameters,
    iceCandidates,
    dtlsParameters,
    planB
) {

    /**
     * Set in init from the constructor's mid, which is also written to the media object, so the
     * property and the SDP match.
     */
    override var mid: String? = null

    init {
        this.mid = mid
        _mediaObject.mid = mid
        // The kind becomes the m-line media type, such as "audio", "video" or "application".
        _mediaObject.type = kind

        // Without plain RTP parameters the section is UDP/TLS (ICE + DTLS) on the fixed port 7.
        if (plainRtpParameters == null) {
            // The address is a fixed IPv4 loopback placeholder; with ICE, the candidates carry the
            // addresses actually used.
            _mediaObject.connection = Connection(4, "127.0.0.1")
            // SCTP parameters make this a data-channel section; otherwise it is DTLS-SRTP media
            // with RTCP feedback.
            _mediaObject.protocol = if (sctpParameters == null) "UDP/TLS/RTP/SAVPF" else "UDP/DTLS/SCTP"
            _mediaObject.port = 7
        } else {
            // The !! cannot fail here, since the branch runs only after the null check just above.
            // Plain RTP uses the given address and port, with no encryption.
            _mediaObject.connection = Connection(plainRtpParameters!!.ipVersion, plainRtpParameters!!.ip)
            _mediaObject.protocol = "RTP/AVP"
            _mediaObject.port = plainRtpParameters!!.port
        }

        // A kind other than "audio", "video" or "application" gets no direction, codec or SCTP
        // fields.
        when (kind) {
            "audio", "video" -> {
                // Send-only, because the remote side sends this consumer's media and the local
                // side only receives it.
                _mediaObject.direction = RtpHeaderDirection.SendOnly
                _mediaObject.rtp = mutableListOf()
                _mediaObject.rtcpFb = mutableListOf()
                _mediaObject.fmtp = mutableListOf()

                if (!planB) {
                    // Unified Plan puts msid on the section, with "-" when there is no stream: a
                    // null streamId and track "t1" give "- t1".
                    _mediaObject.msid = "${streamId ?: "-"} $trackId"
                }

                // These casts only work because the three lists were just assigned above as
                // mutable lists.
                val rtp = _mediaObject.rtp as MutableList<Rtp>
                val rtcpFb = _mediaObject.rtcpFb as MutableList<RtcpFb>
                val fmtps = _mediaObject.fmtp as MutableList<Fmtp>

                for (codec in offerRtpParameters?.codecs ?: listOf()) {
                    // Every codec must have a payloadType and a clockRate; a null in either
                    // throws.
                    val line = Rtp(codec.payloadType!!, getCodecName(codec), codec.clockRate!!)
                    // A channel count is written only above one, so a stereo codec gets encoding 2
                    // and a mono codec gets none.
                    if (codec.numChannels != null && codec.numChannels!! > 1) {
                        line.encoding = codec.numChannels
                    }
                    rtp.add(line)

                    // Parameters are joined as key=value pairs separated by ";".
                    val config = codec.parameters.entries.joinToString(";") { (key, value) -> "$key=${value?.content}" }
                    // A codec without parameters gets no fmtp line.
                    if (config.isNotEmpty()) {
                        fmtps.add(Fmtp(codec.payloadType!!, config))
                    }

                    // Each feedback entry needs a type, and the parameter may be null.
                    for (fb in codec.rtcpFeedback) {
                        rtcpFb.add(RtcpFb(codec.payloadType!!, fb.type!!, fb.parameter))
                    }
                }

                // Payload types are listed in codec order, for example "100 101". The value is
                // null when there are no offer parameters.
                _mediaObject.payloads = offerRtpParameters?.codecs?.map { it.payloadType }?.joinToString(" ")

                // Each header extension becomes an extmap line with only its id and URI; direction
                // and encryption stay unset.
                _mediaObject.ext = (offerRtpParameters?.headerExtension ?: listOf()).map { ext ->
                    Ext(ext.id, null, ext.uri, null, null)
                }.toMutableList()

                // RTCP multiplexing and reduced-size RTCP are always offered for audio and video.
                _mediaObject.rtcpMux = "rtcp-mux"
                _mediaObject.rtcpRsize = "rtcp-rsize"

                // Only the first encoding's SSRC is used: with encodings 1111 and 2222, only 1111
                // is written.
                val encoding = offerRtpParameters?.encodings?.firstOrNull()
                val ssrc = encoding?.ssrc
                val cname = offerRtpParameters?.rtcp?.cname ?: ""

                // Without an SSRC, no ssrc lines are written and ssrcGroups stays as it was.
                if (ssrc != null) {
                    val ssrcs = mutableListOf(Ssrc(ssrc, "cname", cname))
                    if (planB) {
                        // Plan B carries msid as an SSRC attribute instead of on the section.
                        ssrcs.add(Ssrc(ssrc, "msid", "${streamId ?: "-"} $trackId"))
                    }
                    _mediaObject.ssrcs = ssrcs
                    _mediaObject.ssrcGroups = mutableListOf()
                }
            }

            "application" -> {
                // The legacy form names the association by sctpmap; the current one by
                // sctp-port and max-message-size.
                val sctp = sctpParameters
                // The current form needs no SCTP parameters to set its payload; the port and size
                // stay null if the parameters are missing. The legacy form writes nothing without
                // them. With port 5000, for example, the legacy payload is "5000".
                if (!oldDataChannelSpec) {
                    _mediaObject.payloads = "webrtc-datachannel"
                    _mediaObject.sctpPort = sctp?.port
                    _mediaObject.maxMessageSize = sctp?.maxMessageSize
                } else if (sctp != null) {
                    _mediaObject.payloads = sctp.port.toString()
                    _mediaObject.sctpmap = Sctpmap("webrtc-datachannel", sctp.port, sctp.maxMessageSize)
                }
            }
        }
    }

    /**
     * The offerer always answers with actpass, whatever the local role.
     */
    override fun setDtlsRole(role: DtlsRole) {
        // The role argument is not used. An offer must leave the DTLS role open so the answerer
        // can choose active or passive.
        this._mediaObject.setup = "actpass"
    }
}
