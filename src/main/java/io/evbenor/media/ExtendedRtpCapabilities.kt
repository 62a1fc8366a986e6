/*
 * Holds extended codecs and header extensions in mutable lists, with each instance starting with
 * its own empty lists.
 */
package io.evbenor.media

import io.evbenor.media.utils.ExtendedRtpCodec
import io.evbenor.media.utils.ExtendedRtpHeaderExtension

class ExtendedRtpCapabilities(
    val codecs: MutableList<ExtendedRtpCodec> = mutableListOf(),
    val headerExtensions: MutableList<ExtendedRtpHeaderExtension> = mutableListOf()
)
