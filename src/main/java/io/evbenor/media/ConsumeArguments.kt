/*
 * Immutable holder of consume arguments: ids, media kind, RTP parameters, app data, peer id and a
 * nullable accept callback typed as the general kotlin.Function.
 */
package io.evbenor.media

import io.evbenor.media.utils.LocalRtpParameters
import io.evbenor.media.utils.RTCRtpMediaType
import kotlin.Function

class ConsumeArguments(
    val id: String,
    val producerId: String,
    val kind: RTCRtpMediaType,
    val rtpParameters: LocalRtpParameters,
    val appData: Map<String, Any>,
    val accept: Function<Unit>?,
    val peerId: String)
