/*
 * Wraps the DataChannel that is produced when a data channel is received.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.webrtc.DataChannel

class HiveHandlerReceiveDataChannelResult (
    val dataChannel:DataChannel
){

}
