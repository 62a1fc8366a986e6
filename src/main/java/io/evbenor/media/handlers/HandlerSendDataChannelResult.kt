/*
 * Pairs a sent data channel with the SCTP stream parameters it uses.
 */
package io.evbenor.media.handlers

import io.evbenor.media.SctpStreamParameters
import io.evbenor.webrtc.DataChannel

class HandlerSendDataChannelResult(val dataChannel: DataChannel, val sctpStreamParameters: SctpStreamParameters)
