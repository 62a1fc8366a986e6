/*
 * Derives spatial and temporal layer counts from a list of RTP encodings.
 */
package io.evbenor.media

import io.evbenor.webrtc.CommonRtpEncodingParameters
import kotlin.text.Regex

class ScalabilityMode(
    val spatialLayers: Int,
    val temporalLayers: Int
) {
    companion object {
        val scalabilityModeRegex = Regex("^[LS]([1-9]\\d{0,1})T([1-9]\\d{0,1})")

        /**
         * The spatial layer count is the number of encodings, and the temporal layer count comes
         * from the first encoding, defaulting to 1. For example, three encodings whose first has
         * numTemporalLayers 3 give (3, 3), and an empty list gives (1, 1).
         */
        fun parse(encodings: List<CommonRtpEncodingParameters>): ScalabilityMode {
            return if (encodings.isNotEmpty()) {
                val temporalLayers =
                    if (encodings[0].numTemporalLayers != null) encodings[0].numTemporalLayers!! else 1
                ScalabilityMode(encodings.size, temporalLayers)
            } else {
                ScalabilityMode(1, 1)
            }
        }
    }
}
