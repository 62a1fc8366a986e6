/*
 * Extracts the codec name from a codec's MIME type, throwing when the type does not start with
 * "audio/" or "video/".
 */
@file:JvmName("MediaSectionKt")

package io.evbenor.media.handlers.sdp

import io.evbenor.media.utils.LocalRtpCodecParameters

fun getCodecName(codec: LocalRtpCodecParameters): String {
    val mimeTypePattern = Regex("^(audio|video)/(.+)")
    
    val mimeType = codec.mimeType
    val matches = mimeTypePattern.findAll(mimeType)
        .toList()

    if (matches.isNotEmpty()) {
        // For "video/VP8" group 2 is "VP8". Matching is case-sensitive, so "Video/VP8" throws.
        return matches[0].groups[2]?.value.toString()
    } else {
        throw Exception("Invalid codec.mimeType")
    }
}
