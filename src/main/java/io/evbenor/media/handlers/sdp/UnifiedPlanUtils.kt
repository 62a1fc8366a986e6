/*
 * Reads and rewrites the SSRC data of one SDP media section. getRtpEncodings reads the section's
 * ssrc lines and FID groups and returns one encoding per primary SSRC, leaving out the RTX SSRCs
 * paired with them. addLegacySimulcast changes the section in place. It takes the msid and cname
 * lines and the FID pair of the first SSRC and builds numStreams consecutive SSRC/RTX pairs, a SIM
 * group and matching FID groups. Both methods throw when the ssrc lines they need are absent.
 */
package io.evbenor.media.handlers.sdp

import io.evbenor.webrtc.CommonRtpEncodingParameters

class UnifiedPlanUtils {

        companion object {
            @Throws(Exception::class)
            fun getRtpEncodings(offerMediaObject: MediaObject): List<CommonRtpEncodingParameters> {
                // A section has several ssrc lines per SSRC, one per attribute, so the set removes
                // duplicates while keeping first-seen order, and that order fixes the encoding
                // order.
                val ssrcs = LinkedHashSet<Long>()

                offerMediaObject.ssrcs?.forEach {
                    ssrcs.add(it.id)
                }

                if (ssrcs.isEmpty()) throw Exception("No a=ssrc lines found")

                val ssrcToRtxSsrc = LinkedHashMap<Long?, Long?>()

                offerMediaObject.ssrcGroups?.forEach {
                    if (it.semantics == "FID") {
                        val groupSsrcs = it.ssrcs.split(" ")
                        val ssrc = if (groupSsrcs.isNotEmpty()) groupSsrcs[0].toLong() else null
                        val rtxSsrc = if (groupSsrcs.size > 1) groupSsrcs[1].toLong() else null

                        // An FID group counts only when its first SSRC appeared in the ssrc lines;
                        // then both it and its RTX partner leave the set, so neither is added
                        // again below.
                        if (ssrcs.contains(ssrc)) {
                            ssrcs.remove(ssrc)
                            ssrcs.remove(rtxSsrc)
                            ssrcToRtxSsrc[ssrc] = rtxSsrc
                        }
                    }
                }

                // SSRCs outside any counted FID group follow the FID ones. With SSRCs 1111, 2222,
                // 3333 and the group "1111 2222", the encodings are 1111, then 3333.
                ssrcs.forEach {
                    ssrcToRtxSsrc[it] = null
                }

                val finalArray = ArrayList<CommonRtpEncodingParameters>()

                ssrcToRtxSsrc.entries.forEach {
                    val key = it.key

                    finalArray.add(CommonRtpEncodingParameters().apply {
                        this.ssrc = key
                    })
                }

                return finalArray
            }

            @Throws(Exception::class)
            fun addLegacySimulcast(offerMediaObject: MediaObject, numStreams: Int) {
                if (numStreams <= 1) throw Exception("numStreams must be greater than 1")

                // The first ssrc line with the msid attribute gives the primary SSRC, and its
                // value is split on a space into stream and track ids.
                var primarySsrc = offerMediaObject.ssrcs?.firstOrNull { ssrc -> ssrc.attribute == "msid" }
                    ?: throw Exception("ssrc line with msid information not found")

                val split = primarySsrc.value.split(" ")

                val streamId = if (split.isNotEmpty()) split[0] else ""
                val trackId = if (split.size > 1) split[1] else ""

                val firstSsrc: Long? = primarySsrc.id
                var flow: Long? = null

                // Stops at the first FID group whose primary SSRC matches
                offerMediaObject.ssrcGroups?.any {
                    if (it.semantics == "FID") {
                        val ssrcPair = it.ssrcs.split(" ")
                        val groupFirstSsrc = firstSsrc?.let { ssrc -> ssrcPair[0].toLong() }
                        if (groupFirstSsrc == firstSsrc) {
                            // flow becomes the RTX SSRC paired with the primary one.
                            flow = ssrcPair[1].toLong()
                            return@any true
                        }
                    }
                    false
                }

                val cname =
                    offerMediaObject.ssrcs?.firstOrNull { ssrc -> ssrc.attribute == "cname" }?.value
                        ?: throw Exception("ssrc line with cname information not found")

                val ssrcs = ArrayList<Long>()
                val flows = ArrayList<Long>()

                // The ids count up from both bases: firstSsrc 100, flow 200 and numStreams 3 give
                // 100, 101, 102 and 200, 201, 202. requireNotNull throws if no FID group set flow.
                for (i in 0 until numStreams) {
                    ssrcs.add(requireNotNull(firstSsrc) + i)
                    flows.add(requireNotNull(flow) + i)
                }

                // Every earlier ssrc line and group is dropped here, so msid and cname have to be
                // read before this point.
                offerMediaObject.ssrcGroups = ArrayList()
                offerMediaObject.ssrcs = ArrayList()

                offerMediaObject.ssrcGroups!!.add(SsrcGroup("SIM", ssrcs.joinToString(" ")))

                for (i in ssrcs.indices) {
                    val value = ssrcs[i]
                    requireNotNull(offerMediaObject.ssrcs).add(Ssrc(value, "cname", cname))
                    requireNotNull(offerMediaObject.ssrcs).add(Ssrc(value, "msid", "$streamId $trackId"))
                }

                // Each RTX SSRC gets the shared cname and msid lines, plus an FID group pairing it
                // with the primary at the same index, such as "101 201".
                for (i in flows.indices) {
                    val primary = ssrcs[i]
                    val secondary = flows[i]
                    requireNotNull(offerMediaObject.ssrcs).add(Ssrc(secondary, "cname", cname))
                    requireNotNull(offerMediaObject.ssrcs).add(Ssrc(secondary, "msid", "$streamId $trackId"))
                    requireNotNull(offerMediaObject.ssrcGroups).add(
                        SsrcGroup(
                            "FID", "$primary $secondary"
                        )
                    )
                }
            }

        }
}
