/*
 * Holds one SDP media section as a MediaObject that the constructor seeds with ICE credentials,
 * candidates and a DTLS role, while mid and DTLS role handling are left to subclasses. disable()
 * marks the section inactive and strips its SSRC, simulcast, RID and header-extension data but
 * keeps its port; close() does the same, also sets port 0 and clears extmapAllowMixed.
 */
package io.evbenor.media.handlers.sdp

import io.evbenor.media.DtlsParameters
import io.evbenor.media.DtlsRole
import io.evbenor.media.IceCandidate
import io.evbenor.media.IceParameters
import io.evbenor.media.utils.RtpHeaderDirection

abstract class MediaSection(
    iceParameters: IceParameters? = null,
    iceCandidates: List<IceCandidate>? = null,
    dtlsParameters: DtlsParameters? = null,
    planB: Boolean
) {
    var _mediaObject = MediaObject()

    private var _planB: Boolean? = null

    // Closed flag.
    private var closedState = false

    var closed: Boolean
        // A section counts as closed once its port is 0.
        get() = this._mediaObject.port == 0
        set(state) {
            closedState = state
        }

    // Get MediaObject.
    var getObject: MediaObject? = null

    // Set/get media section mid.
    abstract var mid: String?

    init {
        this._planB = planB
        this._mediaObject = MediaObject()

        // Set ICE parameters.
        if (iceParameters != null) {
            this.setIceParameters(iceParameters)
        }

        // Set ICE candidates.
        if (iceCandidates != null) {
            // The candidates are copied into a new list, so later changes to the caller's list do
            // not reach the section.
            this._mediaObject.candidates = iceCandidates.toMutableList()
        }

        // Set DTLS role.
        if (dtlsParameters != null) {
            // Only the role is taken from the DTLS parameters; how it is written is up to the
            // subclass.
            this.setDtlsRole(dtlsParameters.role)
        }

        // Hands whatever mid the fresh MediaObject holds to the subclass's mid setter.
        this.mid = this._mediaObject.mid
        // Refers to the same instance as _mediaObject, so later edits such as close() show through
        // it.
        getObject = this._mediaObject
    }

    // Set ICE parameters.
    fun setIceParameters(iceParameters: IceParameters) {
        this._mediaObject.iceUfrag = iceParameters.usernameFragment
        this._mediaObject.icePwd = iceParameters.password
    }

    // Set DTLS role.
    abstract fun setDtlsRole(role: DtlsRole)

    fun disable() {
        _mediaObject.direction = RtpHeaderDirection.Inactive
        _mediaObject.ext = null
        _mediaObject.ssrcs = null
        _mediaObject.ssrcGroups = null
        _mediaObject.simulcast = null
        _mediaObject.simulcast_03 = null
        _mediaObject.rids = null
    }

    fun close() {
        _mediaObject.direction = RtpHeaderDirection.Inactive
        // Port 0 is what makes the closed getter return true.
        _mediaObject.port = 0
        _mediaObject.ext = null
        _mediaObject.ssrcs = null
        _mediaObject.ssrcGroups = null
        _mediaObject.simulcast = null
        _mediaObject.simulcast_03 = null
        _mediaObject.rids = null
        _mediaObject.extmapAllowMixed = null
    }
}
