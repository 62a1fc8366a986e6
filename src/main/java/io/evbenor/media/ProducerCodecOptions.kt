/*
 * Holds optional Opus and video bitrate codec settings and flattens them into a name-to-value map
 * that keeps only the settings that were given.
 */
package io.evbenor.media

class ProducerCodecOptions(
    val opusStereo: Int?,
    val opusFec: Int?,
    val opusDtx: Int?,
    val opusMaxPlaybackRate: Int?,
    val opusMaxAverageBitrate: Int?,
    val opusPtime: Int?,
    val videoGoogleStartBitrate: Int?,
    val videoGoogleMaxBitrate: Int?,
    val videoGoogleMinBitrate: Int?
) {

    /**
     * Each non-null property becomes one entry keyed by its own property name, and null properties
     * are left out, so all-null input gives an empty map. For example, opusStereo=1 and
     * opusPtime=20 with the rest null give {opusStereo=1, opusPtime=20}.
     */
    fun toMap(): Map<String, Int> {
        val map = mutableMapOf<String, Int>()

        opusStereo?.let {
            map["opusStereo"] = it
        }

        opusFec?.let {
            map["opusFec"] = it
        }

        opusDtx?.let {
            map["opusDtx"] = it
        }

        opusMaxPlaybackRate?.let {
            map["opusMaxPlaybackRate"] = it
        }

        opusMaxAverageBitrate?.let {
            map["opusMaxAverageBitrate"] = it
        }

        opusPtime?.let {
            map["opusPtime"] = it
        }

        videoGoogleStartBitrate?.let {
            map["videoGoogleStartBitrate"] = it
        }

        videoGoogleMaxBitrate?.let {
            map["videoGoogleMaxBitrate"] = it
        }

        videoGoogleMinBitrate?.let {
            map["videoGoogleMinBitrate"] = it
        }

        return map
    }

}
