/*
 * Builds the answer side of one SDP media section by filling the inherited `_mediaObject` from an
 * offered media object and the answer RTP parameters. All of the work happens in the constructor's
 * init block. It copies mid, type and protocol, chooses the connection address, then branches on
 * media type. Audio and video get codecs, fmtp, rtcp-fb, header extensions, simulcast and rids,
 * while application sections get SCTP attributes. Codec options shape the answer's fmtp and are
 * also written into the matching offer codec's parameters, and `setDtlsRole` sets the setup
 * attribute after construction.
 */
package io.evbenor.media.handlers.sdp

import io.evbenor.media.DtlsParameters
import io.evbenor.media.DtlsRole
import io.evbenor.media.IceCandidate
import io.evbenor.media.IceParameters
import io.evbenor.media.PlainRtpParameters
import io.evbenor.media.ProducerCodecOptions
import io.evbenor.media.SctpParameters
import io.evbenor.media.utils.LocalRtpParameters
import io.evbenor.media.utils.RtpHeaderDirection

import kotlinx.serialization.json.JsonPrimitive

class AnswerMediaSection(
    iceParameters: IceParameters,
    var iceCandidates: List<IceCandidate>,
    var dtlsParameters: DtlsParameters,
    var planB: Boolean = false,
    var sctpParameters: SctpParameters? = null,
    var plainRtpParameters: PlainRtpParameters? = null,
    var offerMediaObject: MediaObject,
    var offerRtpParameters: LocalRtpParameters? = null,
    var answerRtpParameters: LocalRtpParameters? = null,
    val codecOptions: ProducerCodecOptions? = null,
    var extmapAllowMixed: Boolean = false
) : MediaSection(
    iceParameters,
    iceCandidates,
    dtlsParameters,
    planB
) {

  override var mid: String? = null
  /**
   * Copy of `planB` read at the end of the audio/video branch to decide on the conference flag.
   */
  private var _planB = false

  init {
    mid = offerMediaObject.mid

    _planB = planB

    run {
      _mediaObject.mid = offerMediaObject.mid
      _mediaObject.type = offerMediaObject.type
      _mediaObject.protocol = offerMediaObject.protocol

      if (plainRtpParameters == null) {
        _mediaObject.connection = Connection(4, "127.0.0.1")
        _mediaObject.port = 7
      } else {
        _mediaObject.connection = Connection(plainRtpParameters!!.ipVersion, plainRtpParameters!!.ip)
        _mediaObject.port = plainRtpParameters!!.port
      }

      when (offerMediaObject.type) {
        "audio", "video" -> {
          // The answer is recvonly: this side receives what the offerer sends.
          _mediaObject.direction = RtpHeaderDirection.fromString("recvonly")
          _mediaObject.rtp = mutableListOf()
          _mediaObject.rtcpFb = mutableListOf()
          _mediaObject.fmtp = mutableListOf()

          for (codec in answerRtpParameters?.codecs ?: listOf()) {
            // `payloadType` and `clockRate` must be set on every answer codec, or `!!` throws.
            val rtp = Rtp(codec.payloadType!!, getCodecName(codec), codec.clockRate!!)

            // The channel count is written only above 1, so mono codecs carry no encoding value.
            if (codec.numChannels != null && codec.numChannels!! > 1) {
              rtp.encoding = codec.numChannels
            }

            _mediaObject.rtp!!.add(rtp)

            // Works on a copy so the additions below do not alter `codec.parameters` itself.
            val parameters: MutableMap<String, JsonPrimitive?> = codec.parameters.toMutableMap()

            if (codecOptions != null) {
              val opusStereo = codecOptions.opusStereo
              val opusFec = codecOptions.opusFec
              val opusDtx = codecOptions.opusDtx
              val opusMaxPlaybackRate = codecOptions.opusMaxPlaybackRate
              val opusMaxAverageBitrate = codecOptions.opusMaxAverageBitrate
              val opusPtime = codecOptions.opusPtime
              val videoGoogleStartBitrate = codecOptions.videoGoogleStartBitrate
              val videoGoogleMaxBitrate = codecOptions.videoGoogleMaxBitrate
              val videoGoogleMinBitrate = codecOptions.videoGoogleMinBitrate

              // If `offerRtpParameters` exists but has no codec with this payload type, `first`
              // throws `NoSuchElementException`; if it is null, the result is null and only the
              // answer map changes.
              val producerCodecParameters =
                      offerRtpParameters?.codecs?.first { _codec -> _codec.payloadType == codec.payloadType }

              when (codec.mimeType?.lowercase()) {
                "audio/opus" -> {
                  // Opus stereo, FEC and DTX default to 0 when unset, while the playback rate,
                  // average bitrate and ptime are added only when set. For example, `opusStereo` =
                  // 1 gives the answer stereo=1 and gives the offer codec sprop-stereo=1.
                  producerCodecParameters?.parameters
                          ?.put("sprop-stereo", JsonPrimitive(opusStereo ?: 0))
                  parameters["stereo"] = JsonPrimitive((opusStereo ?: 0).toString())
                  producerCodecParameters?.parameters
                          ?.put("useinbandfec", JsonPrimitive(opusFec ?: 0))
                  parameters["useinbandfec"] = JsonPrimitive((opusFec ?: 0).toString())
                  producerCodecParameters?.parameters
                          ?.put("usedtx", JsonPrimitive((opusDtx ?: 0).toString()))
                  parameters["usedtx"] = JsonPrimitive(opusDtx?.toString() ?: 0.toString())
                  if (opusMaxPlaybackRate != null) {
                    parameters["maxplaybackrate"] = JsonPrimitive(opusMaxPlaybackRate.toString())
                  }
                  if (opusMaxAverageBitrate != null) {
                    parameters["maxaveragebitrate"] =
                            JsonPrimitive(opusMaxAverageBitrate.toString())
                  }

                  if (opusPtime != null) {
                    producerCodecParameters?.parameters
                            ?.put("ptime", JsonPrimitive(opusPtime))
                    parameters["ptime"] = JsonPrimitive(opusPtime.toString())
                  }
                }
                "video/vp9", "video/vp8", "video/h264", "video/h265" -> {
                  // For VP8, VP9, H264 and H265, each of the three x-google bitrate parameters is
                  // added only when its option is non-null.
                  if (videoGoogleStartBitrate != null) {
                    parameters["x-google-start-bitrate"] =
                            JsonPrimitive(videoGoogleStartBitrate.toString())
                  }
                  if (videoGoogleMaxBitrate != null) {
                    parameters["x-google-max-bitrate"] =
                            JsonPrimitive(videoGoogleMaxBitrate.toString())
                  }
                  if (videoGoogleMinBitrate != null) {
                    parameters["x-google-min-bitrate"] =
                            JsonPrimitive(videoGoogleMinBitrate.toString())
                  }
                }
              }
            }

            // The config joins key=value pairs with ";" in map order, using `content` so string
            // values appear unquoted, e.g. {minptime:10, useinbandfec:1} gives
            // "minptime=10;useinbandfec=1".
            val fmtp = Fmtp(codec.payloadType!!, "")

            for (key in parameters.keys) {
              if (fmtp.config.isNotEmpty()) {
                fmtp.config += ";"
              }
              fmtp.config += key + "=" + parameters[key]?.content
            }
            // A codec with no parameters gets no fmtp entry.
            if (fmtp.config.isNotEmpty()) {
              _mediaObject.fmtp!!.add(fmtp)
            }

            for (fb in codec.rtcpFeedback) {
              // Every feedback entry must have a non-null type, or `!!` throws.
              _mediaObject.rtcpFb!!.add(RtcpFb(codec.payloadType!!, fb.type!!, fb.parameter))
            }
          }

          // Space-separated payload types in codec order, e.g. "111 96"; null when there are no
          // answer parameters.
          _mediaObject.payloads = answerRtpParameters?.codecs?.map { it.payloadType }?.joinToString(" ")

          // extensions
          for (ext in answerRtpParameters?.headerExtension ?: listOf()) {
            // If the offer lists no extensions, every answer extension is dropped.
            if ((offerMediaObject.ext ?: listOf()).isEmpty())
                continue

            // Ignore RTP extensions not present in offer.
            for (localExt in (offerMediaObject.ext ?: listOf())) {
              // Extensions are matched by URI and keep the answer's id; the break stops an offer
              // that repeats a URI from adding it twice.
              if (localExt.uri != ext.uri)
                  continue

              _mediaObject.ext?.add(Ext(ext.id, null, ext.uri, null, null))
              break
            }
          }

          // The answer asks for mixed one- and two-byte extensions only when both the local flag
          // and the offer allow it.
          if (extmapAllowMixed && offerMediaObject.extmapAllowMixed == true) {
            _mediaObject.extmapAllowMixed = true
          }

          if (offerMediaObject.simulcast != null) {
            // Reverses the simulcast direction to recv while keeping the offer's stream list.
            _mediaObject.simulcast =
                    Simulcast("recv", offerMediaObject.simulcast!!.list1, null, null)

            _mediaObject.rids = mutableListOf()

            for (rid in offerMediaObject.rids ?: listOf()) {
              // Only rids the offer sends are mirrored as recv. For example, offered h send, m
              // send and x recv give h recv and m recv.
              if (rid.direction != "send")
                  continue

              _mediaObject.rids!!.add(Rid(rid.id, "recv", null))
            }
          } else if (offerMediaObject.simulcast_03 != null) {
            // In the older simulcast form the attribute is a plain string, so every "send" in it
            // is replaced with "recv".
            _mediaObject.simulcast_03 = Simulcast_03(offerMediaObject.simulcast_03!!.value.replace(Regex("send"), "recv"))

            _mediaObject.rids = mutableListOf()

            for (rid in offerMediaObject.rids ?: listOf()) {
              if (rid.direction != "send")
                  continue

              _mediaObject.rids?.add(Rid(rid.id, "recv", null))
            }
          }

          // Both RTCP flags are set for every audio and video answer.
          _mediaObject.rtcpMux = "rtcp-mux"
          _mediaObject.rtcpRsize = "rtcp-rsize"

          // The conference flag is set only for video sections in plan-B mode.
          if (_planB && _mediaObject.type == "video") {
            _mediaObject.xGoogleFlag = "conference"
          }
        }
        "application" -> {
          // The sctp-port form takes its port and maximum message size from `sctpParameters`. The
          // sctpmap form requires `sctpParameters` to be non-null, or `!!` throws.
          if (offerMediaObject.sctpPort != null) {
            _mediaObject.payloads = "webrtc-datachannel"
            _mediaObject.sctpPort = sctpParameters?.port
            _mediaObject.maxMessageSize = sctpParameters?.maxMessageSize
          } else if (offerMediaObject.sctpmap != null) {
            _mediaObject.payloads = sctpParameters?.port!!.toString()
            _mediaObject.sctpmap =
                    Sctpmap(
                            "webrtc-datachannel",
                            sctpParameters!!.port,
                            sctpParameters!!.maxMessageSize
                    )
          }
        }
      }
    }
  }

  /**
   * Maps the local DTLS role onto the setup attribute: client gives active, server gives passive
   * and auto gives actpass.
   */
  override fun setDtlsRole(role: DtlsRole) {
    when (role) {
      DtlsRole.client -> this._mediaObject.setup = "active"
      DtlsRole.server -> this._mediaObject.setup = "passive"
      DtlsRole.auto -> this._mediaObject.setup = "actpass"
    }
  }
}
