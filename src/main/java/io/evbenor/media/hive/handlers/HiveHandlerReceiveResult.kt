/*
 * Pairs a received MediaStreamTrack with the localId that identifies it.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.webrtc.MediaStreamTrack

class HiveHandlerReceiveResult (
    val track:MediaStreamTrack,
    val localId:String
){

}
