/*
 * Turns a session description held as nullable fields plus a list of media sections into SDP text.
 * The serializable class can be filled from JSON, and write() then walks it in a fixed order:
 * session-level lines first, then one block per media entry, each block opened by its m= line and
 * followed by that entry's own lines. Each line gets its type prefix (v=, o=, s=, i=, t=, c=, b=,
 * a= or m=) here, while the text after the prefix comes from the matching SdpGrammar writer.
 * Absent (null) fields are skipped, so the output holds only the lines that have data.
 */
package io.evbenor.media

import io.evbenor.media.handlers.sdp.Connection
import io.evbenor.media.handlers.sdp.Fingerprint
import io.evbenor.media.handlers.sdp.MediaObject
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import unnamed.SdpGrammar

/**
 * Every property is optional: scalars default to null and lists to empty, so an object decoded
 * from partial JSON still builds. The var properties can be replaced after construction, which is
 * why write() reads them with !! instead of relying on smart casts.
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
     * Builds the text line by line in a list and joins it once at the end. Lines appear in the
     * order of the checks below, not in the order of the constructor parameters; for example,
     * icelite is written before iceUfrag.
     */
    fun write(): String {
        val sdp = arrayListOf<String>()


        // Each val field is smart-cast to non-null inside its own check, so it can be passed
        // straight to the grammar writer.
        if (version != null){
            sdp.add("v=" + SdpGrammar.writeVersion(version))
        }
        if (origin != null){
            sdp.add("o=" + SdpGrammar.writeOrigin(origin))

        }
        if (name != null){
            sdp.add("s=" + SdpGrammar.writeName(name))

        }
        if (description != null){
            sdp.add("i=" + SdpGrammar.writeDescription(description ))


        }
        if (timing != null){
            sdp.add("t=" + SdpGrammar.writeTiming(timing))

        }
        if (connection != null){
            sdp.add("c=" + SdpGrammar.writeConnection(connection))


        }
        // icelite is a var, so Kotlin cannot smart-cast it after the null check and the !! is
        // needed; fingerprint and msidSemantic below follow the same pattern.
        if (icelite != null){
            sdp.add("a=" + SdpGrammar.writeIcelite(icelite!!))

        }
        if (iceUfrag != null){
            sdp.add("a=" + SdpGrammar.writeIceufrag(iceUfrag))

        }
        if (icePwd != null){
            sdp.add("a=" + SdpGrammar.writeIcepwd(icePwd))

        }
        if (fingerprint != null){
            sdp.add("a=" + SdpGrammar.writeFingerprint(fingerprint!!))
        }
        // An empty groups list writes nothing, and every entry writes its own separate a= line.
        groups.forEach { group ->
            sdp.add("a=" + SdpGrammar.writeGroups(group))

        }
        // Any non-null value, whatever its text, produces the same fixed attribute line; the
        // string's content is never read.
        if (extmapAllowMixed != null){
            sdp.add("a=extmap-allow-mixed")

        }
        if (msidSemantic != null){
            sdp.add("a=" + SdpGrammar.writeMsidsemantic(msidSemantic!!))


        }
        // Each media entry becomes one block in list order. Its type, port, protocol and payloads
        // must all be non-null, or the !! calls throw NullPointerException and no text is returned
        // at all.
        media.forEach { mediaObject ->

            sdp.add("m=" + SdpGrammar.writeMline(
                mediaObject.type!!,
                mediaObject.port!!,
                mediaObject.protocol!!,
                mediaObject.payloads!!
            ))

            // Inside a block, the per-media description and connection use the same writers as the
            // session-level i= and c= lines.
            if (mediaObject.description != null){
                sdp.add("i=" + SdpGrammar.writeDescription(mediaObject.description!!))

            }
            if (mediaObject.connection != null){
                sdp.add("c=" + SdpGrammar.writeConnection(mediaObject.connection!!))

            }
            // bandwidth, rtp, fmtp and the other list fields below write one line per element. A
            // null list and an empty list both add nothing.
            if (mediaObject.bandwidth != null){
                mediaObject.bandwidth!!.forEach {
                    sdp.add("b=" + SdpGrammar.writeBandwidth(it))

                }

            }
            if (mediaObject.rtp != null){
                mediaObject.rtp!!.forEach {
                    sdp.add("a=" + SdpGrammar.writeRtp(it))

                }
            }
            if (mediaObject.fmtp != null){
                mediaObject.fmtp!!.forEach {
                    sdp.add("a=" + SdpGrammar.writeFmtp(it))

                }
            }
            // rtcp is a single value and yields at most one line, unlike the rtcp-fb lists that
            // follow.
            if (mediaObject.rtcp != null){
                sdp.add("a=" + SdpGrammar.writeRtcp(mediaObject.rtcp!!))

            }
            if (mediaObject.rtcpFbTrrInt != null){
                mediaObject.rtcpFbTrrInt!!.forEach {
                    sdp.add("a=" + SdpGrammar.writeRtcpfbtrrint(it))

                }
            }
            if (mediaObject.rtcpFb != null){
                mediaObject.rtcpFb!!.forEach {
                    sdp.add("a=" + SdpGrammar.writeRtcpfb(it))

                }
            }
            if (mediaObject.ext != null){
                mediaObject.ext!!.forEach {
                    sdp.add("a=" + SdpGrammar.writeExt(it))

                }
            }
            // Unlike the session-level flag, this one is a Boolean and is written only when it is
            // exactly true, so both false and null skip it.
            if (mediaObject.extmapAllowMixed == true){
                sdp.add("a=extmap-allow-mixed")

            }
            if (mediaObject.crypto != null){
                mediaObject.crypto!!.forEach {
                    sdp.add("a=" + SdpGrammar.writeCrypto(it))

                }
            }
            if (mediaObject.setup != null){
                sdp.add("a=" + SdpGrammar.writeSetup(mediaObject.setup!!))

            }
            if (mediaObject.mid != null){
                sdp.add("a=" + SdpGrammar.writeMid(mediaObject.mid!!))

            }
            if (mediaObject.msid != null){
                sdp.add("a=" + SdpGrammar.writeMsid(mediaObject.msid!!))

            }
            if (mediaObject.ptime != null){
                sdp.add("a=" + SdpGrammar.writePtime(mediaObject.ptime!!))

            }
            if (mediaObject.maxptime != null){
                sdp.add("a=" + SdpGrammar.writeMaxptime(mediaObject.maxptime!!))

            }
            if (mediaObject.direction != null){
                sdp.add("a=" + SdpGrammar.writeDirection(mediaObject.direction!!))

            }
            // Per-media ICE credentials and fingerprint are written inside the block whether or
            // not session-level values were also written above, so both levels can appear
            // together.
            if (mediaObject.iceUfrag != null){
                sdp.add("a=" + SdpGrammar.writeIceufrag(mediaObject.iceUfrag!! ))

            }
            if (mediaObject.icePwd != null){
                sdp.add("a=" + SdpGrammar.writeIcepwd(mediaObject.icePwd!!))

            }
            if (mediaObject.fingerprint != null){
                sdp.add("a=" + SdpGrammar.writeFingerprint(mediaObject.fingerprint!!))

            }
            // Candidates come before the end-of-candidates line, because the code emits the
            // candidate list first and then checks endOfCandidates.
            if (mediaObject.candidates != null){
                mediaObject.candidates!!.forEach {
                    sdp.add("a=" + SdpGrammar.writeCandidates(it))

                }
            }
            if (mediaObject.endOfCandidates != null){
                sdp.add("a=" + SdpGrammar.writeEndofcandidates(mediaObject.endOfCandidates!!))

            }
            if (mediaObject.iceOptions != null){
                sdp.add("a=" + SdpGrammar.writeIceoptions(mediaObject.iceOptions!!))

            }
            // ssrc lines are written before ssrc-group lines, so a group line always follows the
            // ssrc lines of the same block.
            if (mediaObject.ssrcs != null){
                mediaObject.ssrcs!!.forEach {
                    sdp.add("a=" + SdpGrammar.writeSsrcs(it))

                }
            }
            if (mediaObject.ssrcGroups != null){
                mediaObject.ssrcGroups!!.forEach {
                    sdp.add("a=" + SdpGrammar.writeSsrcgroups(it))

                }
            }
            if (mediaObject.rtcpMux != null){
                sdp.add("a=" + SdpGrammar.writeRtcpmux(mediaObject.rtcpMux!!))

            }
            if (mediaObject.rtcpRsize != null){
                sdp.add("a=" + SdpGrammar.writeRtcprsize(mediaObject.rtcpRsize!!))

            }
            if (mediaObject.sctpmap != null){
                sdp.add("a=" + SdpGrammar.writeSctpmap(mediaObject.sctpmap!!))

            }
            if (mediaObject.xGoogleFlag != null){
                sdp.add("a=" + SdpGrammar.writeXgoogleflag(mediaObject.xGoogleFlag!! ))

            }
            if (mediaObject.rids != null){
                mediaObject.rids!!.forEach {
                    sdp.add("a=" + SdpGrammar.writeRids(it))

                }
            }
            if (mediaObject.imageattrs != null){
                mediaObject.imageattrs!!.forEach {
                    sdp.add("a=" + SdpGrammar.writeImageattrs(it))

                }
            }
            // simulcast is written after the rid and imageattr lists, and framerate follows it.
            if (mediaObject.simulcast != null){
                sdp.add("a=" + SdpGrammar.writeSimulcast(mediaObject.simulcast!!))
            }
            if (mediaObject.framerate != null){
                sdp.add("a=" + SdpGrammar.writeFramerate(mediaObject.framerate!!))

            }
            if (mediaObject.sourceFilter != null){
                sdp.add("a=" + SdpGrammar.writeSourcefilter(mediaObject.sourceFilter!!))

            }
            if (mediaObject.bundleOnly != null){
                sdp.add("a=" + SdpGrammar.writeBundleonly(mediaObject.bundleOnly!!))

            }
            if (mediaObject.label != null){
                sdp.add("a=" + SdpGrammar.writeLabel(mediaObject.label!!))

            }
            // sctpPort and maxMessageSize close each block, so the next media entry's m= line
            // starts right after them.
            if (mediaObject.sctpPort != null){
                sdp.add("a=" +SdpGrammar.writeSctpport(mediaObject.sctpPort!!))

            }
            if (mediaObject.maxMessageSize != null){
                sdp.add("a=" + SdpGrammar.writeMaxmessagesize(mediaObject.maxMessageSize!!))
            }
        }
        // Joins the lines with CRLF and also appends CRLF after the last one. For example, lines
        // "a" and "b" become "a\r\nb\r\n". With no lines at all, only the postfix is left, so the
        // result is "\r\n".
        return sdp.joinToString(separator = "\r\n", postfix = "\r\n")
    }
}
