/*
 * Wraps the data channel that receiveDataChannel returns to its caller.
 */
package io.evbenor.media.handlers

import io.evbenor.webrtc.DataChannel

class HandlerReceiveDataChannelResult(val dataChannel: DataChannel)
