/*
 * Builds and maintains a remote session description: one SdpObject whose media list is kept
 * index-aligned with _mediaSections, with _midToIndex mapping each mid to that shared index. send
 * and sendSctpAssociation add answer sections, while receive and receiveSctpAssociation add offer
 * sections. Each of these either appends a new slot or overwrites an existing one. Appending,
 * reuse-replacing and closing a non-first section rewrite the single BUNDLE group from the open
 * sections, and getSdp serialises the current state.
 */
package io.evbenor.media.handlers.sdp

import io.evbenor.media.DtlsFingerprint
import io.evbenor.media.DtlsParameters
import io.evbenor.media.DtlsRole
import io.evbenor.media.Group
import io.evbenor.media.IceCandidate
import io.evbenor.media.IceParameters
import io.evbenor.media.MsidSemantic
import io.evbenor.media.Origin
import io.evbenor.media.PlainRtpParameters
import io.evbenor.media.ProducerCodecOptions
import io.evbenor.media.SctpParameters
import io.evbenor.media.SdpObject
import io.evbenor.media.Timing
import io.evbenor.media.utils.LocalRtpParameters
import io.evbenor.media.utils.RTCRtpMediaType
import io.evbenor.media.utils.sdp.SDPUtils

class RemoteSdp internal constructor(
    iceParameters: IceParameters,
    iceCandidates: List<IceCandidate>,
    dtlsParameters: DtlsParameters,
    sctpParameters: SctpParameters? = null,
    plainRtpParameters: PlainRtpParameters? = null,
    planB: Boolean = false,
) {

    private var _iceParameters = iceParameters
    private val _iceCandidates = iceCandidates
    private val _dtlsParameters = dtlsParameters
    private val _sctpParameters = sctpParameters
    private val _plainRtpParameters = plainRtpParameters
    private val _planB = planB

    /**
     * Mid of the first section ever added; set once in _addMediaSection and never cleared, so that
     * section is only disabled, never closed.
     */
    private var _firstMid: String? = null

    private val _mediaSections: MutableList<MediaSection> = mutableListOf()
    /**
     * Mid to position in both _mediaSections and _sdpObject.media; this only holds while the two
     * lists keep the same length and order.
     */
    private val _midToIndex: MutableMap<String, Int> = mutableMapOf()

    private val _sdpObject: SdpObject = SdpObject(
        version = 0,
        origin = Origin(
            username = "mediasoup-client",
            sessionId = 10000L,
            sessionVersion = 0,
            netType = "IN",
            ipVer = 4,
            address = "0.0.0.0",
        ),
        name = "-",
        timing = Timing(start = 0, stop = 0),
        media = mutableListOf(),
    )

    init {
        // If ICE is lite, then we set the ice-lite attribute
        if (iceParameters.iceLite) {
            _sdpObject.icelite = "ice-lite"
        }

        // Set msid-semantic to WMS
        _sdpObject.msidSemantic = MsidSemantic(
            token = "*",
            semantic = "WMS",
        )

        // Set fingerprints
        val dtlsFingerprint = _dtlsParameters.fingerprints.last()

        // Only the last fingerprint in the list is advertised; an empty fingerprint list makes
        // last() throw NoSuchElementException during construction.
        _sdpObject.fingerprint = Fingerprint(
            type = dtlsFingerprint.algorithm,
            hash = dtlsFingerprint.value
        )

        // Starts with empty mids; _regenerateBundleMids later fills this first group and asserts
        // that groups is non-null.
        _sdpObject.groups = listOf(
            Group(
                type = "BUNDLE",
                mids = "",
            )
        )

        // Use the plain RTP address in the origin line.
        if (plainRtpParameters != null) {
            _sdpObject.origin?.address = plainRtpParameters.ip
            _sdpObject.origin?.ipVer = plainRtpParameters.ipVersion
        }

    }

    /**
     * Get the SDP string.
     */
    fun getSdp(): String {
        // The version is bumped before writing, so the first getSdp yields session version 1 and
        // the next 2; origin is set at construction, so the assertion holds.
        _sdpObject.origin?.sessionVersion = _sdpObject.origin?.sessionVersion!! + 1
        return SDPUtils.write(_sdpObject)
    }

    /**
     * Update ICE parameters.
     */
    fun updateIceParameters(iceParameters: IceParameters) {
        _iceParameters = iceParameters
        // Also clears ice-lite when the new parameters are not lite, whereas init only ever sets
        // it.
        _sdpObject.icelite = if (iceParameters.iceLite) "ice-lite" else null

        for (mediaSection in _mediaSections) {
            mediaSection.setIceParameters(iceParameters)
        }
    }

    /**
     * Update DTLS role.
     */
    fun updateDtlsRole(role: DtlsRole) {
        // Mutates the shared DtlsParameters object, so sections built later from _dtlsParameters
        // start with the new role too, besides the existing ones updated below.
        _dtlsParameters.role = role

        for (mediaSection in _mediaSections) {
            mediaSection.setDtlsRole(role)
        }
    }

    /**
     * Disable a media section.
     */
    fun disableMediaSection(mid: String) {
        // Throws for an unknown mid; the disabled section keeps its slot, and the BUNDLE group is
        // not rewritten here.
        val idx = _midToIndex[mid] ?: throw Exception("no media section found with mid $mid")
        val mediaSection = _mediaSections[idx]
        mediaSection.disable()
    }

    /**
     * Close a media section.
     */
    @Suppress("KotlinConstantConditions")
    fun closeMediaSection(mid: String): Boolean {
        val idx = _midToIndex[mid] ?: throw Exception("no media section found with mid $mid")
        val mediaSection = _mediaSections[idx]

        // NOTE: Closing the first m section is a pain since it invalidates the
        // bundled transport, so let's avoid it.
        if (mid == _firstMid) {
            // The first mid anchors the bundled transport, so it is only disabled, the BUNDLE
            // group is left as is, and the caller gets false.
            disableMediaSection(mid)
            return false
        }

        mediaSection.close()
        // Example: open sections 0, 1 and 2; closing 1 leaves BUNDLE mids "0 2", while the closed
        // section keeps its slot for later reuse.
        _regenerateBundleMids()
        return true
    }

    /**
     * Add a mediasoup-client.Producer to SDP.
     */
    fun send(
        offerMediaObject: MediaObject,
        reuseMid: String? = null,
        offerRtpParameters: LocalRtpParameters,
        answerRtpParameters: LocalRtpParameters,
        codecOptions: ProducerCodecOptions? = null,
        extmapAllowMixed: Boolean = false,
    ) {
        // The answer section is built from the current ICE, candidate and DTLS state plus the
        // local offer.
        val mediaSection = AnswerMediaSection(
            iceParameters = _iceParameters,
            iceCandidates = _iceCandidates,
            dtlsParameters = _dtlsParameters,
            plainRtpParameters = _plainRtpParameters,
            planB = _planB,
            offerMediaObject = offerMediaObject,
            offerRtpParameters = offerRtpParameters,
            answerRtpParameters = answerRtpParameters,
            codecOptions = codecOptions,
            extmapAllowMixed = extmapAllowMixed,
        )

        // Unified-Plan with closed media section replacement.
        if (reuseMid != null) {
            // Overwrites the slot named by reuseMid, which must already be mapped or
            // _replaceMediaSection throws.
            _replaceMediaSection(newMediaSection = mediaSection, reuseMid = reuseMid)
        } else if (!_midToIndex.containsKey(mediaSection.mid)) {
            // Unified-Plan or Plan-B with different media kind.
            _addMediaSection(newMediaSection = mediaSection)
        } else {
            // Plan-B with same media kind.
            _replaceMediaSection(newMediaSection = mediaSection)
        }
    }

    /**
     * Add a mediasoup-client.Consumer to SDP.
     */
    fun receive(
        mid: String,
        kind: RTCRtpMediaType,
        offerRtpParameters: LocalRtpParameters,
        streamId: String,
        trackId: String,
    ) {
        val idx = _midToIndex[mid]
        // A known mid is cast to OfferMediaSection and left unchanged; only an unknown mid creates
        // and places a new section.
        var mediaSection = if (idx != null) _mediaSections[idx] as OfferMediaSection else null

        // Unified-Plan or different media kind.
        if (mediaSection == null) {
            mediaSection = OfferMediaSection(
                iceParameters = _iceParameters,
                iceCandidates = _iceCandidates,
                dtlsParameters = _dtlsParameters,
                plainRtpParameters = _plainRtpParameters,
                planB = _planB,
                mid = mid,
                kind = RTCRtpMediaType.value(kind),
                offerRtpParameters = offerRtpParameters,
                streamId = streamId,
                trackId = trackId,
            )

            // Let's try to recycle a closed media section (if any).
            var oldMediaSection: MediaSection? = null
            // Picks the first closed section in list order, the same one nextMediaSectionIdx
            // reports.
            for (mediaSectionCandidate in _mediaSections) {
                if (mediaSectionCandidate.closed) {
                    oldMediaSection = mediaSectionCandidate
                    break
                }
            }

            if (oldMediaSection != null) {
                _replaceMediaSection(newMediaSection = mediaSection, reuseMid = oldMediaSection.mid)
            } else {
                _addMediaSection(newMediaSection = mediaSection)
            }
        }
    }

    /**
     * Appends a data channel answer section with no RTP parameters; unlike receive, it never
     * reuses a closed slot.
     */
    fun sendSctpAssociation(offerMediaObject: MediaObject) {
        val mediaSection = AnswerMediaSection(
            iceParameters = _iceParameters,
            iceCandidates = _iceCandidates,
            dtlsParameters = _dtlsParameters,
            plainRtpParameters = _plainRtpParameters,
            planB = false,
            offerMediaObject = offerMediaObject,
            offerRtpParameters = null,
            answerRtpParameters = null,
            codecOptions = null,
            extmapAllowMixed = false,
        )

        _addMediaSection(mediaSection)
    }


    /**
     * Always appends an offer section under the fixed mid "datachannel" with kind "application".
     */
    fun receiveSctpAssociation(oldDataChannelSpec: Boolean = false) {
        val mediaSection = OfferMediaSection(
            iceParameters = _iceParameters,
            iceCandidates = _iceCandidates,
            dtlsParameters = _dtlsParameters,
            sctpParameters = _sctpParameters,
            plainRtpParameters = _plainRtpParameters,
            planB = false,
            mid = "datachannel",
            kind = "application",
            offerRtpParameters = null,
            streamId = null,
            trackId = null,
            oldDataChannelSpec = oldDataChannelSpec,
        )

        _addMediaSection(mediaSection)
    }

    /**
     * Predicts where the next section will land: the first closed section's index with its mid for
     * reuse, otherwise the current size. Example: [open, closed, open] gives idx 1 with the closed
     * section's mid; all three open gives idx 3.
     */
    val nextMediaSectionIdx: MediaSectionIdx
        get() {
            var idx: Int

            // If a closed media section is found, return its index.
            for (mediaSection in _mediaSections) {
                if (mediaSection.closed) {
                    idx = _mediaSections.indexOf(mediaSection)
                    return MediaSectionIdx(idx = idx, reuseMid = mediaSection.mid)
                }
            }

            // If no closed media section is found, return next one.
            idx = _mediaSections.size

            return MediaSectionIdx(idx = idx)
        }

    private fun _regenerateBundleMids() {
        val group = _sdpObject.groups!!.first()
        val openMediaSections = _mediaSections.filter { !it.closed }
        // Closed sections are dropped, and the remaining mids follow slot order, space-separated.
        group.mids = openMediaSections.joinToString(" ") { it.mid.toString() }
    }

    private fun _addMediaSection(newMediaSection: MediaSection) {
        if (_firstMid == null) {
            // The first section added becomes the one closeMediaSection refuses to close.
            _firstMid = newMediaSection.mid
        }

        _mediaSections.add(newMediaSection)
        // The new position is lastIndex, e.g. 2 for the third section; the media entry is appended
        // next, so the same index addresses it there.
        _midToIndex[newMediaSection.mid.toString()] = _mediaSections.lastIndex

        // getObject must be non-null, or the assertion throws before BUNDLE is rewritten.
        _sdpObject.media?.add(newMediaSection.getObject!!)

        _regenerateBundleMids()
    }

    private fun _replaceMediaSection(newMediaSection: MediaSection, reuseMid: String? = null) {
        // Replacement of the media section found by reuseMid.
        if (reuseMid != null) {
            // Only already-mapped mids can be reused; otherwise an exception is thrown before
            // anything changes.
            val idx = _midToIndex[reuseMid] ?: throw Exception("no media section found for reuseMid $reuseMid")
            val oldMediaSection = _mediaSections[idx]

            // Replace the index in the array with the new media section.
            _mediaSections[idx] = newMediaSection

            // Update the map.
            _midToIndex.remove(oldMediaSection.mid)
            // The old mid is removed first so it no longer resolves; when the new mid equals the
            // old one, this put restores the entry.
            _midToIndex[newMediaSection.mid.toString()] = idx

            // Update the media section object.
            _sdpObject.media?.set(idx, newMediaSection.getObject!!)

            _regenerateBundleMids()
            return
        }

        // Replacement of the media section with the same mid.
        val idx = _midToIndex[newMediaSection.mid] ?: throw Exception("no media section found with mid ${newMediaSection.mid}")

        // Replace the index in the array with the new media section.
        _mediaSections[idx] = newMediaSection

        // Update the media section object.
        _sdpObject.media?.set(idx, newMediaSection.getObject!!)
    }

}
