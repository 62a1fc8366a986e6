/*
 * Input to HiveHandlerInterface.send. It holds the track and its stream, plus an optional
 * screen-share flag, encodings, codecs, and codec options.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.webrtc.CommonRtpEncodingParameters
import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.RtpCodecParameters

class HiveHandlerSendOptions(
    val track:MediaStreamTrack,
    val stream:MediaStream,
    val screenShare:Boolean?,
    val encodings:List<CommonRtpEncodingParameters>? = null,
    val codecs:List<RtpCodecParameters>? = null,
    val codecOptions:HiveCodecOptions?
){

}
