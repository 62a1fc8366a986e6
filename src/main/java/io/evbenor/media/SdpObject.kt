package io.evbenor.media

import io.evbenor.media.handlers.sdp.Connection
import io.evbenor.media.handlers.sdp.Fingerprint
import io.evbenor.media.handlers.sdp.MediaObject
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import unnamed.SdpGrammar

/**
 * Holds one parsed SDP description. Every field is optional or defaults to empty, so a JSON object
 * with keys missing still decodes. Only the fields write() visits appear in the text output.
 */
@Serializable
class SdpObject(
    @JsonNames("version") val version: Int? = null,
    @JsonNames("origin") val origin: Origin?= null,
    @JsonNames("name") val name: String ?= null,
    @JsonNames("invalid") val invalid: List<Invalid> = emptyList(),
    @JsonNames("description") val description: String ?= null,
    @JsonNames("timing") val timing: Timing ?= null,
    @JsonNames("connection") val connection: Connection?= null,
    @JsonNames("iceUfrag") val iceUfrag: String ?= null,
    @JsonNames("icePwd") val icePwd: String ?= null,
    @JsonNames("fingerprint") var fingerprint: Fingerprint ?= null,
    @JsonNames("media") var media: MutableList<MediaObject> = mutableListOf(),
    @JsonNames("groups") var groups: List<Group> = emptyList(),
    @JsonNames("msidSemantic") var msidSemantic: MsidSemantic ?= null,
    @JsonNames("icelite") var icelite: String?= null,
    @JsonNames("extmapAllowMixed") var extmapAllowMixed: String?= null
) {
    /**
     * Serializes this object to SDP text. Session-level lines are added first in a fixed order,
     * then each media section in list order. Null fields and empty lists produce no line.
     */
    fun write(): String {
        val sdp = arrayListOf<String>()


        // Each session-level line is emitted only when its field is set. The key prefix ("v=",
        // "o=", ...) is added here, and SdpGrammar supplies only the value part.
        if (version != null){
            val str = "v=" + SdpGrammar.writeVersion(version)
            sdp.add(str)
        }
        if (origin != null){
            val str = "o=" + SdpGrammar.writeOrigin(origin)
            sdp.add(str)

        }
        if (name != null){
            val str = "s=" + SdpGrammar.writeName(name)
            sdp.add(str)

        }
        if (description != null){
            val str = "i=" + SdpGrammar.writeDescription(description )
            sdp.add(str)


        }
        if (timing != null){
            val str = "t=" + SdpGrammar.writeTiming(timing)
            sdp.add(str)

        }
        if (connection != null){
            val str = "c=" + SdpGrammar.writeConnection(connection)
            sdp.add(str)


        }
        if (icelite != null){
            // The !! is needed because icelite is a var property, and Kotlin cannot smart-cast a
            // mutable property after the null check. The same applies to fingerprint and
            // msidSemantic below.
            val str = "a=" + SdpGrammar.writeIcelite(icelite!!)
            sdp.add(str)

        }
        if (iceUfrag != null){
            val str = "a=" + SdpGrammar.writeIceufrag(iceUfrag)
            sdp.add(str)

        }
        if (icePwd != null){
            val str = "a=" + SdpGrammar.writeIcepwd(icePwd)
            sdp.add(str)

        }
        if (fingerprint != null){
            val str = "a=" + SdpGrammar.writeFingerprint(fingerprint!!)
            sdp.add(str)
        }
        // One a= line per group. An empty list adds nothing.
        groups.forEach { group ->
            val str = "a=" + SdpGrammar.writeGroups(group)
            sdp.add(str)

        }
        if (extmapAllowMixed != null){
            // Only presence matters here. Any non-null value emits the fixed line, and the stored
            // string is never written.
            val str = "a=extmap-allow-mixed"
            sdp.add(str)

        }
        if (msidSemantic != null){
            val str = "a=" + SdpGrammar.writeMsidsemantic(msidSemantic!!)
            sdp.add(str)


        }
        // Each section starts with its m= line. Any line after it is read as belonging to that
        // media section, so every session-level line must be added above this loop.
        media.forEach { mediaObject ->

            val str = "m=" + SdpGrammar.writeMline(
                mediaObject.type!!,
                mediaObject.port!!,
                mediaObject.protocol!!,
                mediaObject.payloads!!
            )

            sdp.add(str)

            if (mediaObject.description != null){
                val str1 = "i=" + SdpGrammar.writeDescription(mediaObject.description!!)
                sdp.add(str1)

            }
            if (mediaObject.connection != null){
                val str1 = "c=" + SdpGrammar.writeConnection(mediaObject.connection!!)
                sdp.add(str1)

            }
            if (mediaObject.bandwidth != null){
                // Repeated attributes are written one line per element, in list order. The same
                // holds for the other forEach blocks in this loop.
                mediaObject.bandwidth!!.forEach {
                    val str1 = "b=" + SdpGrammar.writeBandwidth(it)
                    sdp.add(str1)

                }

            }
            if (mediaObject.rtp != null){
                mediaObject.rtp!!.forEach {
                    val str1= "a=" + SdpGrammar.writeRtp(it)
                    sdp.add(str1)

                }
            }
            if (mediaObject.fmtp != null){
                mediaObject.fmtp!!.forEach {
                    val str1 = "a=" + SdpGrammar.writeFmtp(it)
                    sdp.add(str1)

                }
            }
            // Single-valued attributes like this one give at most one line per media section.
            if (mediaObject.rtcp != null){
                val str1 = "a=" + SdpGrammar.writeRtcp(mediaObject.rtcp!!)
                sdp.add(str1)

            }
            if (mediaObject.rtcpFbTrrInt != null){
                mediaObject.rtcpFbTrrInt!!.forEach {
                    val str1 = "a=" + SdpGrammar.writeRtcpfbtrrint(it)
                    sdp.add(str1)

                }
            }
            if (mediaObject.rtcpFb != null){
                mediaObject.rtcpFb!!.forEach {
                    val str1 = "a=" + SdpGrammar.writeRtcpfb(it)
                    sdp.add(str1)

                }
            }
            if (mediaObject.ext != null){
                mediaObject.ext!!.forEach {
                    val str1 = "a=" + SdpGrammar.writeExt(it)
                    sdp.add(str1)

                }
            }
            // Unlike the session flag, this one is a Boolean. Null and false both omit the line.
            if (mediaObject.extmapAllowMixed == true){
                val str1 = "a=extmap-allow-mixed"
                sdp.add(str1)

            }
            if (mediaObject.crypto != null){
                mediaObject.crypto!!.forEach {
                    val str1 = "a=" + SdpGrammar.writeCrypto(it)
                    sdp.add(str1)

                }
            }
            if (mediaObject.setup != null){
                val str1 = "a=" + SdpGrammar.writeSetup(mediaObject.setup!!)
                sdp.add(str1)

            }
            if (mediaObject.mid != null){
                val str1 = "a=" + SdpGrammar.writeMid(mediaObject.mid!!)
                sdp.add(str1)

            }
            if (mediaObject.msid != null){
                val str1 = "a=" + SdpGrammar.writeMsid(mediaObject.msid!!)
                sdp.add(str1)

            }
            if (mediaObject.ptime != null){
                val str1 = "a=" + SdpGrammar.writePtime(mediaObject.ptime!!)
                sdp.add(str1)

            }
            if (mediaObject.maxptime != null){
                val str1 = "a=" + SdpGrammar.writeMaxptime(mediaObject.maxptime!!)
                sdp.add(str1)

            }
            if (mediaObject.direction != null){
                val str1 = "a=" + SdpGrammar.writeDirection(mediaObject.direction!!)
                sdp.add(str1)

            }
            if (mediaObject.iceUfrag != null){
                val str1 = "a=" + SdpGrammar.writeIceufrag(mediaObject.iceUfrag!! )
                sdp.add(str1)

            }
            if (mediaObject.icePwd != null){
                val str1 = "a=" + SdpGrammar.writeIcepwd(mediaObject.icePwd!!)
                sdp.add(str1)

            }
            if (mediaObject.fingerprint != null){
                val str1 = "a=" + SdpGrammar.writeFingerprint(mediaObject.fingerprint!!)
                sdp.add(str1)

            }
            if (mediaObject.candidates != null){
                mediaObject.candidates!!.forEach {
                    val str1 = "a=" + SdpGrammar.writeCandidates(it)
                    sdp.add(str1)

                }
            }
            if (mediaObject.endOfCandidates != null){
                val str1 = "a=" + SdpGrammar.writeEndofcandidates(mediaObject.endOfCandidates!!)
                sdp.add(str1)

            }
            if (mediaObject.iceOptions != null){
                val str1 = "a=" + SdpGrammar.writeIceoptions(mediaObject.iceOptions!!)
                sdp.add(str1)

            }
            if (mediaObject.ssrcs != null){
                mediaObject.ssrcs!!.forEach {
                    val str1 = "a=" + SdpGrammar.writeSsrcs(it)
                    sdp.add(str1)

                }
            }
            if (mediaObject.ssrcGroups != null){
                mediaObject.ssrcGroups!!.forEach {
                    val str1 = "a=" + SdpGrammar.writeSsrcgroups(it)
                    sdp.add(str1)

                }
            }
            if (mediaObject.rtcpMux != null){
                val str1 = "a=" + SdpGrammar.writeRtcpmux(mediaObject.rtcpMux!!)
                sdp.add(str1)

            }
            if (mediaObject.rtcpRsize != null){
                val str1 = "a=" + SdpGrammar.writeRtcprsize(mediaObject.rtcpRsize!!)
                sdp.add(str1)

            }
            if (mediaObject.sctpmap != null){
                val str1 = "a=" + SdpGrammar.writeSctpmap(mediaObject.sctpmap!!)
                sdp.add(str1)

            }
            if (mediaObject.xGoogleFlag != null){
                val str1 = "a=" + SdpGrammar.writeXgoogleflag(mediaObject.xGoogleFlag!! )
                sdp.add(str1)

            }
            if (mediaObject.rids != null){
                mediaObject.rids!!.forEach {
                    val str1 = "a=" + SdpGrammar.writeRids(it)
                    sdp.add(str1)

                }
            }
            if (mediaObject.imageattrs != null){
                mediaObject.imageattrs!!.forEach {
                    val str1 = "a=" + SdpGrammar.writeImageattrs(it)
                    sdp.add(str1)

                }
            }
            if (mediaObject.simulcast != null){
                val str1 = "a=" + SdpGrammar.writeSimulcast(mediaObject.simulcast!!)
                sdp.add(str1)
            }
            if (mediaObject.framerate != null){
                val str1 = "a=" + SdpGrammar.writeFramerate(mediaObject.framerate!!)
                sdp.add(str1)

            }
            if (mediaObject.sourceFilter != null){
                val str1 = "a=" + SdpGrammar.writeSourcefilter(mediaObject.sourceFilter!!)
                sdp.add(str1)

            }
            if (mediaObject.bundleOnly != null){
                val str1 = "a=" + SdpGrammar.writeBundleonly(mediaObject.bundleOnly!!)
                sdp.add(str1)

            }
            if (mediaObject.label != null){
                val str1 = "a=" + SdpGrammar.writeLabel(mediaObject.label!!)
                sdp.add(str1)

            }
            if (mediaObject.sctpPort != null){
                val str1 = "a=" +SdpGrammar.writeSctpport(mediaObject.sctpPort!!)
                sdp.add(str1)

            }
            if (mediaObject.maxMessageSize != null){
                val str1 = "a=" + SdpGrammar.writeMaxmessagesize(mediaObject.maxMessageSize!!)
                sdp.add(str1)
            }
        }
        // Every line, the last included, ends in CRLF as SDP requires. For example, ["v=0", "s=-"]
        // becomes "v=0\r\ns=-\r\n". With no fields set, the result is just "\r\n".
        return sdp.joinToString(separator = "\r\n", postfix = "\r\n")
    }
}
