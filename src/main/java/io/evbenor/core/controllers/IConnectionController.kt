/*
 * Callbacks that receive socket state and send or receive transport state changes as plain
 * strings.
 */
package io.evbenor.core.controllers

interface IConnectionController {
    fun onSocketStateChanged(socketState: String)
    fun onSendTransportStateChanged(state: String)
    fun onReceiveTransportStateChanged(state: String)
}
