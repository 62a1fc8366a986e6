/*
 * Turns recording broadcasts from the socket service into the shared RecordingController
 * callbacks. Started maps to onRecordingPeerJoined, stopped to onRecordingPeerLeft and paused to
 * onRecordingPaused. The three listeners follow one pattern: decode the payload as a
 * RecordingEvent when one is present, then run the callback. Unlike per-peer tracking, each
 * broadcast fires its callback directly. setupEvents must subscribe the listeners before any of
 * them can run.
 */
package io.evbenor.core.controllers

import io.evbenor.core.network.ApiClient
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.socketservice.SocketServiceEventListener
import io.evbenor.core.socket.socketservice.SocketServiceUtils
import io.evbenor.core.socket.socketservice.SockratesSocketService
import kotlinx.coroutines.CoroutineScope
import socket.recording.RecordingEvent

internal class RecordingSocketServiceController(
    apiClient: ApiClient,
    canRecord: Boolean,
    private val socket: SockratesSocketService,
    scope: CoroutineScope
) : RecordingController(apiClient, canRecord, scope) {

    /**
     * Kept as a field so the same listener instance is the one handed to subscribe.
     */
    private val onRecordingStartedBroadcast = object : SocketServiceEventListener {
        override fun onEvent(event: Int, eventId: String, payload: ByteArray?) {
            try {
                // A null payload skips decoding and the callback still runs. If decode throws, the
                // callback after it is skipped and the error is logged.
                payload?.run { RecordingEvent.ADAPTER.decode(payload) }
                onRecordingPeerJoined()
            } catch (e: Error) {
                DyteLogger.error("RecordingController: Error in recording started broadcast $e")
            }
        }
    }

    private val onRecordingStoppedBroadcast = object : SocketServiceEventListener {
        override fun onEvent(event: Int, eventId: String, payload: ByteArray?) {
            try {
                payload?.run { RecordingEvent.ADAPTER.decode(payload) }
                onRecordingPeerLeft()
            } catch (e: Error) {
                DyteLogger.error("RecordingController: Error in recording stopped broadcast $e")
            }
        }
    }

    private val onRecordingPausedBroadcast = object : SocketServiceEventListener {
        override fun onEvent(event: Int, eventId: String, payload: ByteArray?) {
            try {
                payload?.run { RecordingEvent.ADAPTER.decode(payload) }
                onRecordingPaused()
            } catch (e: Error) {
                DyteLogger.error("RecordingController: Error in recording paused broadcast $e")
            }
        }
    }

    /**
     * Each subscription is keyed by the numeric id of a room event, and every listener ignores its
     * event and eventId arguments.
     */
    override fun setupEvents() {
        socket.subscribe(
            SocketServiceUtils.RoomEvent.RECORDING_STARTED.id,
            onRecordingStartedBroadcast
        )
        socket.subscribe(
            SocketServiceUtils.RoomEvent.RECORDING_STOPPED.id,
            onRecordingStoppedBroadcast
        )
        socket.subscribe(
            SocketServiceUtils.RoomEvent.RECORDING_PAUSED.id,
            onRecordingPausedBroadcast
        )
    }
}
