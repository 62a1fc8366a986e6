/*
 * Bundles a local id with RTP encoding parameters.
 */
package io.evbenor.media.handlers

import io.evbenor.webrtc.RtpEncodingParameters

class SetRtpEncodingParametersOptions(
	val localId: String,
	val params: RtpEncodingParameters
)
