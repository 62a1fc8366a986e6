/*
 * Holds one table of SDP line rules and the writer functions that turn parsed SDP values back into
 * line text. The table maps each line letter to rules whose regular-expression capture groups fill
 * ordered, typed fields, and it is handed to SDPWrapper for reading. Writers pass their values, in
 * the order of the matching rule's fields, to the private format helper, which stops at the first
 * null argument and trims trailing blanks, so optional tail values simply disappear. Where an
 * optional part sits mid-line or needs extra text, as in rtpmap, extmap, ssrc and candidate lines,
 * the writer builds the line itself.
 */
package unnamed

import io.evbenor.media.Group
import io.evbenor.media.IceCandidate
import io.evbenor.media.IceCandidateType
import io.evbenor.media.MsidSemantic
import io.evbenor.media.Origin
import io.evbenor.media.Timing
import io.evbenor.media.handlers.sdp.Bandwidth
import io.evbenor.media.handlers.sdp.Connection
import io.evbenor.media.handlers.sdp.Crypto
import io.evbenor.media.handlers.sdp.Ext
import io.evbenor.media.handlers.sdp.Fingerprint
import io.evbenor.media.handlers.sdp.Fmtp
import io.evbenor.media.handlers.sdp.Imageattrs
import io.evbenor.media.handlers.sdp.Rid
import io.evbenor.media.handlers.sdp.Rtcp
import io.evbenor.media.handlers.sdp.RtcpFb
import io.evbenor.media.handlers.sdp.RtcpFbTrrInt
import io.evbenor.media.handlers.sdp.Rtp
import io.evbenor.media.handlers.sdp.Sctpmap
import io.evbenor.media.handlers.sdp.Simulcast
import io.evbenor.media.handlers.sdp.SourceFilter
import io.evbenor.media.handlers.sdp.Ssrc
import io.evbenor.media.handlers.sdp.SsrcGroup
import io.evbenor.media.utils.RtpHeaderDirection
import io.evbenor.media.utils.sdp.Field
import io.evbenor.media.utils.sdp.SDPObject
import io.evbenor.media.utils.sdp.SDPWrapper

/**
 * The SDP grammar (after sdp-transform): for each line type ("v", "o", "a", ...) the rules that
 * read a line's value into named fields, and one write function per rule giving the value part of
 * the line (the caller adds the "x=" prefix).
 */
object SdpGrammar {
    /**
     * The type defaults to "string", so only int, long and bool fields spell theirs out.
     */
    private fun f(name: String, type: String = "string") = Field(name, type)

    /**
     * A rule sets either name, a single value, or push, a list that gathers repeated lines; the m
     * rule sets neither. Capture groups fill fields strictly by position, so a rule's field list
     * must line up with its groups, optional ones included. The trr-int rule precedes the general
     * rtcp-fb rule, whose pattern would also accept a trr-int line as type "trr-int" with the
     * interval as subtype, so if rules are tried in list order it must stay first. The ssrc id is
     * a long because an SSRC is an unsigned 32-bit number and can exceed Int range.
     */
    internal val grammar: SDPWrapper = SDPWrapper(
        mapOf(
            "v" to listOf(SDPObject(name = "version", reg = "^(\\d*)$", format = "%d", fields = listOf(f("version", "int")))),
            "o" to listOf(
                SDPObject(
                    name = "origin", reg = "^(\\S*) (\\d*) (\\d*) (\\S*) IP(\\d) (\\S*)", format = "%s %s %d %s IP%d %s",
                    fields = listOf(f("username"), f("sessionId", "long"), f("sessionVersion", "int"), f("netType"), f("ipVer", "int"), f("address"))
                )
            ),
            "s" to listOf(SDPObject(name = "name", reg = "(.*)", format = "%s", fields = listOf(f("name")))),
            "i" to listOf(SDPObject(name = "description", reg = "(.*)", format = "%s", fields = listOf(f("description")))),
            "u" to listOf(SDPObject(name = "uri", reg = "(.*)", format = "%s", fields = listOf(f("uri")))),
            "e" to listOf(SDPObject(name = "email", reg = "(.*)", format = "%s", fields = listOf(f("email")))),
            "p" to listOf(SDPObject(name = "phone", reg = "(.*)", format = "%s", fields = listOf(f("phone")))),
            "z" to listOf(SDPObject(name = "timezones", reg = "(.*)", format = "%s", fields = listOf(f("timezones")))),
            "r" to listOf(SDPObject(name = "repeats", reg = "(.*)", format = "%s", fields = listOf(f("repeats")))),
            "t" to listOf(SDPObject(name = "timing", reg = "^(\\d*) (\\d*)", format = "%d %d", fields = listOf(f("start", "int"), f("stop", "int")))),
            "c" to listOf(SDPObject(name = "connection", reg = "^IN IP(\\d) (\\S*)", format = "IN IP%d %s", fields = listOf(f("version", "int"), f("ip")))),
            "b" to listOf(SDPObject(push = "bandwidth", reg = "^(TIAS|AS|CT|RR|RS):(\\d*)", format = "%s:%s", fields = listOf(f("type"), f("limit", "int")))),
            "m" to listOf(
                SDPObject(reg = "^(\\w*) (\\d*) ([\\w/]*)(?: (.*))?", format = "%s %d %s %s",
                    fields = listOf(f("type"), f("port", "int"), f("protocol"), f("payloads")))
            ),
            "a" to listOf(
                SDPObject(push = "rtp", reg = "^rtpmap:(\\d*) ([\\w\\-.]*)(?:\\s*/(\\d*)(?:\\s*/(\\S*))?)?", format = "rtpmap:%d %s/%s/%s",
                    fields = listOf(f("payload", "int"), f("codec"), f("rate", "int"), f("encoding", "int"))),
                SDPObject(push = "fmtp", reg = "^fmtp:(\\d*) ([\\S| ]*)", format = "fmtp:%d %s", fields = listOf(f("payload", "int"), f("config"))),
                SDPObject(name = "control", reg = "^control:(.*)", format = "control:%s", fields = listOf(f("control"))),
                SDPObject(name = "rtcp", reg = "^rtcp:(\\d*)(?: (\\S*) IP(\\d) (\\S*))?", format = "rtcp:%d %s IP%d %s",
                    fields = listOf(f("port", "int"), f("netType"), f("ipVer", "int"), f("address"))),
                SDPObject(push = "rtcpFbTrrInt", reg = "^rtcp-fb:(\\*|\\d*) trr-int (\\d*)", format = "rtcp-fb:%s trr-int %d",
                    fields = listOf(f("payload", "int"), f("value", "int"))),
                SDPObject(push = "rtcpFb", reg = "^rtcp-fb:(\\*|\\d*) ([\\w\\-_]*)(?: ([\\w\\-_]*))?", format = "rtcp-fb:%s %s %s",
                    fields = listOf(f("payload", "int"), f("type"), f("subtype"))),
                SDPObject(push = "ext", reg = "^extmap:(\\d+)(?:/(\\w+))?(?: (urn:ietf:params:rtp-hdrext:encrypt))? (\\S*)(?: (\\S*))?",
                    format = "extmap:%d %s", fields = listOf(f("value", "int"), f("direction"), f("encrypt-uri"), f("uri"), f("config"))),
                SDPObject(name = "extmapAllowMixed", reg = "^(extmap-allow-mixed)", format = "%s", fields = listOf(f("extmapAllowMixed", "bool"))),
                SDPObject(push = "crypto", reg = "^crypto:(\\d*) ([\\w_]*) (\\S*)(?: (\\S*))?", format = "crypto:%d %s %s %s",
                    fields = listOf(f("id", "int"), f("suite"), f("config"), f("sessionConfig"))),
                SDPObject(name = "setup", reg = "^setup:(\\w*)", format = "setup:%s", fields = listOf(f("setup"))),
                SDPObject(name = "connectionType", reg = "^connection:(new|existing)", format = "connection:%s", fields = listOf(f("connectionType"))),
                SDPObject(name = "mid", reg = "^mid:([^\\s]*)", format = "mid:%s", fields = listOf(f("mid"))),
                SDPObject(name = "msid", reg = "^msid:(.*)", format = "msid:%s", fields = listOf(f("msid"))),
                SDPObject(name = "ptime", reg = "^ptime:(\\d*(?:\\.\\d*)*)", format = "ptime:%d", fields = listOf(f("ptime", "int"))),
                SDPObject(name = "maxptime", reg = "^maxptime:(\\d*(?:\\.\\d*)*)", format = "maxptime:%d", fields = listOf(f("maxptime", "int"))),
                SDPObject(name = "direction", reg = "^(sendrecv|recvonly|sendonly|inactive)", format = "%s", fields = listOf(f("direction"))),
                SDPObject(name = "icelite", reg = "^(ice-lite)", format = "%s", fields = listOf(f("icelite"))),
                SDPObject(name = "iceUfrag", reg = "^ice-ufrag:(\\S*)", format = "ice-ufrag:%s", fields = listOf(f("iceUfrag"))),
                SDPObject(name = "icePwd", reg = "^ice-pwd:(\\S*)", format = "ice-pwd:%s", fields = listOf(f("icePwd"))),
                SDPObject(name = "fingerprint", reg = "^fingerprint:(\\S*) (\\S*)", format = "fingerprint:%s %s", fields = listOf(f("type"), f("hash"))),
                SDPObject(push = "candidates",
                    reg = "^candidate:(\\S*) (\\d*) (\\S*) (\\d*) (\\S*) (\\d*) typ (\\S*)(?: raddr (\\S*) rport (\\d*))?(?: tcptype (\\S*))?(?: generation (\\d*))?(?: network-id (\\d*))?(?: network-cost (\\d*))?",
                    format = "candidate:%s %d %s %d %s %d typ %s",
                    fields = listOf(f("foundation"), f("component", "int"), f("transport"), f("priority", "int"), f("ip"), f("port", "int"), f("type"),
                        f("raddr"), f("rport", "int"), f("tcpType"), f("generation", "int"), f("network-id", "int"), f("network-cost", "int"))),
                SDPObject(name = "endOfCandidates", reg = "^(end-of-candidates)", format = "%s", fields = listOf(f("endOfCandidates"))),
                SDPObject(name = "remoteCandidates", reg = "^remote-candidates:(.*)", format = "remote-candidates:%s", fields = listOf(f("remoteCandidates"))),
                SDPObject(name = "iceOptions", reg = "^ice-options:(\\S*)", format = "ice-options:%s", fields = listOf(f("iceOptions"))),
                SDPObject(push = "ssrcs", reg = "^ssrc:(\\d*) ([\\w_-]*)(?::(.*))?", format = "ssrc:%d %s:%s",
                    fields = listOf(f("id", "long"), f("attribute"), f("value"))),
                SDPObject(push = "ssrcGroups", reg = "^ssrc-group:([\\x21\\x23\\x24\\x25\\x26\\x27\\x2A\\x2B\\x2D\\x2E\\w]*) (.*)", format = "ssrc-group:%s %s",
                    fields = listOf(f("semantics"), f("ssrcs"))),
                SDPObject(name = "msidSemantic", reg = "^msid-semantic:\\s?(\\w*) (\\S*)", format = "msid-semantic: %s %s", fields = listOf(f("semantic"), f("token"))),
                SDPObject(push = "groups", reg = "^group:(\\w*) (.*)", format = "group:%s %s", fields = listOf(f("type"), f("mids"))),
                SDPObject(name = "rtcpMux", reg = "^(rtcp-mux)", format = "%s", fields = listOf(f("rtcpMux"))),
                SDPObject(name = "rtcpRsize", reg = "^(rtcp-rsize)", format = "%s", fields = listOf(f("rtcpRsize"))),
                SDPObject(name = "sctpmap", reg = "^sctpmap:([\\w_/]*) (\\S*)(?: (\\S*))?", format = "sctpmap:%s %s %s",
                    fields = listOf(f("sctpmanNumber", "int"), f("app"), f("maxMessageSize", "int"))),
                SDPObject(name = "xGoogleFlag", reg = "^x-google-flag:([^\\s]*)", format = "x-google-flag:%s", fields = listOf(f("xGoogleFlag"))),
                SDPObject(push = "rids", reg = "^rid:([\\d\\w]+) (\\w+)(?: ([\\S| ]*))?", format = "rid:%s %s %s",
                    fields = listOf(f("id"), f("direction"), f("params"))),
                SDPObject(push = "imageattrs",
                    reg = "^imageattr:(\\d+|\\*)[\\s\\t]+(send|recv)[\\s\\t]+(\\*|\\[\\S+\\](?:[\\s\\t]+\\[\\S+\\])*)(?:[\\s\\t]+(recv|send)[\\s\\t]+(\\*|\\[\\S+\\](?:[\\s\\t]+\\[\\S+\\])*))?",
                    format = "imageattr:%s %s %s %s %s", fields = listOf(f("pt", "int"), f("dir1"), f("attrs1"), f("dir2"), f("attrs2"))),
                SDPObject(name = "simulcast",
                    reg = "^simulcast:(send|recv) ([a-zA-Z0-9\\-_~;,]+)(?:\\s?(send|recv) ([a-zA-Z0-9\\-_~;,]+))?$",
                    format = "simulcast:%s %s %s %s", fields = listOf(f("dir1"), f("list1"), f("dir2"), f("list2"))),
                SDPObject(name = "simulcast_03", reg = "^simulcast:[\\s\\t]+([\\S+\\s\\t]+)$", format = "simulcast: %s", fields = listOf(f("value"))),
                SDPObject(name = "framerate", reg = "^framerate:(\\d+(?:$|\\.\\d+))", format = "framerate:%s", fields = listOf(f("framerate"))),
                SDPObject(name = "sourceFilter", reg = "^source-filter: *(excl|incl) (\\S*) (IP4|IP6|\\*) (\\S*) (.*)", format = "source-filter: %s %s %s %s %s",
                    fields = listOf(f("filterMode"), f("netType"), f("addressTypes"), f("destAddress"), f("srcList"))),
                SDPObject(name = "bundleOnly", reg = "^(bundle-only)", format = "%s", fields = listOf(f("bundleOnly"))),
                SDPObject(name = "label", reg = "^label:(.+)", format = "label:%s", fields = listOf(f("label"))),
                SDPObject(name = "sctpPort", reg = "^sctp-port:(\\d+)$", format = "sctp-port:%s", fields = listOf(f("sctpPort", "int"))),
                SDPObject(name = "maxMessageSize", reg = "^max-message-size:(\\d+)$", format = "max-message-size:%s", fields = listOf(f("maxMessageSize", "int"))),
            ),
        )
    )

    /** Fills %s/%d/%v placeholders in order; an argument of null ends the line there. */
    private fun format(fmt: String, vararg args: Any?): String {
        val out = StringBuilder()
        var i = 0
        var argIdx = 0
        // Single pass over fmt: literal characters are copied, and each two-character placeholder
        // consumes the next argument.
        while (i < fmt.length) {
            val c = fmt[i]
            // %d and %v get no numeric handling; every placeholder prints the argument's toString,
            // so Long and Int values come out as plain digits. A % followed by any other
            // character, or at the end of fmt, is copied as text.
            if (c == '%' && i + 1 < fmt.length && fmt[i + 1] in "sdv") {
                // Running out of arguments stops the line just as a null does. Example: "rtcp:%d
                // %s IP%d %s" with 9 and a null netType has built "rtcp:9 " here, and the trim
                // below leaves "rtcp:9".
                if (argIdx >= args.size || args[argIdx] == null) break
                out.append(args[argIdx].toString())
                argIdx++
                i += 2
            } else {
                out.append(c)
                i++
            }
        }
        // Only whitespace is trimmed: literal text copied before the stopping placeholder stays,
        // and trailing blanks inside the last argument go too.
        return out.toString().trimEnd()
    }

    fun writeVersion(version: Int) = format("%d", version)
    /**
     * An Origin of "-", 123, 2, "IN", 4 and a null address stops after "IP4 " and trims to "- 123
     * 2 IN IP4".
     */
    fun writeOrigin(o: Origin) = format("%s %s %d %s IP%d %s", o.username, o.sessionId, o.sessionVersion, o.netType, o.ipVer, o.address)
    fun writeName(name: String) = format("%s", name)
    fun writeDescription(description: String) = format("%s", description)
    /**
     * Both values are printed with toString; a start and stop of 0 give "0 0".
     */
    fun writeTiming(t: Timing) = format("%d %d", t.start, t.stop)
    fun writeConnection(c: Connection) = format("IN IP%d %s", c.version, c.ip)
    /**
     * Type "AS" with limit 500 gives "AS:500".
     */
    fun writeBandwidth(b: Bandwidth) = format("%s:%s", b.type, b.limit)
    /**
     * payloads arrives as one joined string: "video", 9, "UDP/TLS/RTP/SAVPF", "96 97" gives "video
     * 9 UDP/TLS/RTP/SAVPF 96 97"; a null payloads ends the line after the protocol.
     */
    fun writeMline(type: String, port: Int, protocol: String, payloads: String) = format("%s %d %s %s", type, port, protocol, payloads)
    /**
     * The encoding part sits behind a slash, so it is chosen here: 111, "opus", 48000, 2 gives
     * "rtpmap:111 opus/48000/2", and with no encoding "rtpmap:111 opus/48000".
     */
    fun writeRtp(r: Rtp) = if (r.encoding != null) format("rtpmap:%d %s/%s/%s", r.payload, r.codec, r.rate, r.encoding)
        else format("rtpmap:%d %s/%s", r.payload, r.codec, r.rate)
    fun writeFmtp(f: Fmtp) = format("fmtp:%d %s", f.payload, f.config)
    /**
     * Only the port is required; every later part is optional in the reading regex too.
     */
    fun writeRtcp(r: Rtcp) = format("rtcp:%d %s IP%d %s", r.port, r.netType, r.ipVer, r.address)
    fun writeRtcpfbtrrint(r: RtcpFbTrrInt) = format("rtcp-fb:%s trr-int %d", r.payload, r.value)
    /**
     * A null subtype drops the third part: 96, "nack", null gives "rtcp-fb:96 nack".
     */
    fun writeRtcpfb(r: RtcpFb) = format("rtcp-fb:%s %s %s", r.payload, r.type, r.subtype)
    fun writeExt(e: Ext): String {
        // The direction joins the id with a slash rather than a space, so it is placed into head
        // before formatting.
        val head = if (e.direction != null) "extmap:${e.value}/${e.direction}" else "extmap:${e.value}"
        // A missing encrypt URI becomes "" so the line keeps going, and the double space it leaves
        // is then collapsed. For value 1, no direction or encrypt URI, uri
        // "urn:ietf:params:rtp-hdrext:sdes:mid" and no config, format gives "extmap:1
        // urn:ietf:params:rtp-hdrext:sdes:mid" and the replace turns it into "extmap:1
        // urn:ietf:params:rtp-hdrext:sdes:mid". The replace acts on the whole line, values
        // included.
        return format("%s %s %s %s", head, e.encryptUri ?: "", e.uri, e.config).replace("  ", " ")
    }
    /**
     * A null sessionConfig, the optional fourth group, simply drops off the end.
     */
    fun writeCrypto(c: Crypto) = format("crypto:%d %s %s %s", c.id, c.suite, c.config, c.sessionConfig)
    fun writeSetup(setup: String) = format("setup:%s", setup)
    fun writeMid(mid: String) = format("mid:%s", mid)
    fun writeMsid(msid: String) = format("msid:%s", msid)
    fun writePtime(ptime: Int) = format("ptime:%d", ptime)
    fun writeMaxptime(maxptime: Int) = format("maxptime:%d", maxptime)
    /**
     * No format call: the text is whatever RtpHeaderDirection.value gives for the enum.
     */
    fun writeDirection(direction: RtpHeaderDirection) = RtpHeaderDirection.value(direction)
    fun writeIcelite(icelite: String) = format("%s", icelite)
    fun writeIceufrag(ufrag: String) = format("ice-ufrag:%s", ufrag)
    fun writeIcepwd(pwd: String) = format("ice-pwd:%s", pwd)
    fun writeFingerprint(fp: Fingerprint) = format("fingerprint:%s %s", fp.type, fp.hash)
    fun writeCandidates(c: IceCandidate): String {
        // The seven required parts go through format; the type enum is converted to text by
        // IceCandidateType.value.
        val sb = StringBuilder(format("candidate:%s %d %s %d %s %d typ %s", c.foundation, c.component, c.transport,
            c.priority, c.ip, c.port, IceCandidateType.value(c.type)))
        // Optional extensions follow in the regex's order; raddr and rport are written only as a
        // pair because the regex reads them as one group. With only generation set, to 0, the line
        // ends in " generation 0".
        if (c.raddr != null && c.rport != null) sb.append(" raddr ${c.raddr} rport ${c.rport}")
        if (c.tcpType != null) sb.append(" tcptype ${c.tcpType}")
        if (c.generation != null) sb.append(" generation ${c.generation}")
        if (c.networkId != null) sb.append(" network-id ${c.networkId}")
        if (c.networkCost != null) sb.append(" network-cost ${c.networkCost}")
        return sb.toString()
    }
    fun writeEndofcandidates(v: String) = format("%s", v)
    fun writeIceoptions(v: String) = format("ice-options:%s", v)
    /**
     * attribute decides the shape: 1001, "cname", "x" gives "ssrc:1001 cname:x", and with no
     * attribute "ssrc:1001 x".
     */
    fun writeSsrcs(s: Ssrc) = if (s.attribute != null) format("ssrc:%d %s:%s", s.id, s.attribute, s.value) else format("ssrc:%d %s", s.id, s.value)
    fun writeSsrcgroups(g: SsrcGroup) = format("ssrc-group:%s %s", g.semantics, g.ssrcs)
    /**
     * The space after the colon matches the \s? the reading rule allows there.
     */
    fun writeMsidsemantic(m: MsidSemantic) = format("msid-semantic: %s %s", m.semantic, m.token)
    fun writeGroups(g: Group) = format("group:%s %s", g.type, g.mids)
    fun writeRtcpmux(v: String) = format("%s", v)
    fun writeRtcprsize(v: String) = format("%s", v)
    /**
     * A null maxMessageSize drops the third part, as the regex makes it optional.
     */
    fun writeSctpmap(s: Sctpmap) = format("sctpmap:%s %s %s", s.sctpmanNumber, s.app, s.maxMessageSize)
    fun writeXgoogleflag(v: String) = format("x-google-flag:%s", v)
    fun writeRids(r: Rid) = format("rid:%s %s %s", r.id, r.direction, r.params)
    /**
     * The second direction and its attributes are optional; a null dir2 ends the line after
     * attrs1.
     */
    fun writeImageattrs(i: Imageattrs) = format("imageattr:%s %s %s %s %s", i.pt, i.dir1, i.attrs1, i.dir2, i.attrs2)
    /**
     * A null dir2 ends the line after list1, e.g. "simulcast:send 1;2".
     */
    fun writeSimulcast(s: Simulcast) = format("simulcast:%s %s %s %s", s.dir1, s.list1, s.dir2, s.list2)
    fun writeFramerate(v: String) = format("framerate:%s", v)
    /**
     * Keeps the space after "source-filter:", which the reading rule allows with " *".
     */
    fun writeSourcefilter(s: SourceFilter) = format("source-filter: %s %s %s %s %s", s.filterMode, s.netType, s.addressTypes, s.destAddress, s.srcList)
    fun writeBundleonly(v: String) = format("%s", v)
    fun writeLabel(v: String) = format("label:%s", v)
    /**
     * %s and %d print alike here, so an Int port 5000 gives "sctp-port:5000".
     */
    fun writeSctpport(v: Int) = format("sctp-port:%s", v)
    fun writeMaxmessagesize(v: Int) = format("max-message-size:%s", v)
}
