/*
 * Holds the SCTP stream parameters, label and protocol for opening a received data channel.
 */
package io.evbenor.media.handlers

import io.evbenor.media.SctpStreamParameters

class HandlerReceiveDataChannelOptions(
    val sctpStreamParameters: SctpStreamParameters,
    val label: String,
    val protocol: String
)
