/*
 * Tracks a room's livestream state, playback URL and viewer count, and turns socket events and API
 * calls into DyteEventType notifications. init subscribes one listener to four socket events and
 * then fetches the URL in the background. The listener and loadLiveStreamUrl are the only places
 * that update the state and URL, while start and stop only call the API and report failures.
 * livestreamData packs the current fields into a new DyteLivestreamData on each read.
 */
package io.evbenor.core.controllers

import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.socketservice.ISockratesSocketService
import io.evbenor.core.socket.socketservice.SocketServiceEventListener
import io.evbenor.core.socket.socketservice.SocketServiceUtils
import kotlinx.coroutines.launch
import socket.livestreaming.LiveStreamingEvent
import socket.room.RoomPeerCountResponse

internal class LiveStreamController(
    controllerContainer: IControllerContainer,
    private val socketService: ISockratesSocketService,
) : BaseController(controllerContainer),
    ILiveStreamController {
    /**
     * Null until a STARTED socket event or loadLiveStreamUrl supplies a playback URL.
     */
    private var _liveStreamUrl: String? = null
    /**
     * Last count decoded from a ROOM_PEER_COUNT event; stays 0 until one arrives.
     */
    private var _viewerCount: Int = 0

    private var _state: LiveStreamState = LiveStreamState.NONE
    override val livestreamData: DyteLivestreamData
        get() = DyteLivestreamData(_liveStreamUrl, controllerContainer.metaController.roomName, _state, _viewerCount)

    private val socketEventListener =
        object : SocketServiceEventListener {
            override fun onEvent(
                event: Int,
                eventId: String,
                payload: ByteArray?,
            ) {
                // A null payload is logged and dropped, leaving state, URL and count unchanged and
                // firing no event.
                if (payload == null) {
                    DyteLogger.warn("DyteLiveStream::socketEvent $event::received payload is null")
                    return
                }
                // One listener serves all four subscriptions, so the event id picks the branch;
                // any other id falls through with no effect.
                if (event ==
                    SocketServiceUtils.RoomEvent.STARTED.id
                ) {
                    DyteLogger.info("DyteLiveStream::onEvent::Started")
                    // Starting fires before the state changes and Started fires after the URL is
                    // decoded, so Started handlers that read livestreamData see STARTED and the
                    // new URL.
                    controllerContainer.eventController.triggerEvent(
                        DyteEventType.OnLiveStreamStarting,
                    )
                    _state = LiveStreamState.STARTED
                    val livestreamingEvent = LiveStreamingEvent.ADAPTER.decode(payload)
                    _liveStreamUrl = livestreamingEvent.playback_url

                    controllerContainer.eventController.triggerEvent(
                        DyteEventType.OnLiveStreamStarted,
                    )
                } else if (event ==
                    SocketServiceUtils.RoomEvent.STOPPED.id
                ) {
                    DyteLogger.info("DyteLiveStream::onEvent::Stopped")
                    // Unlike STARTED, this branch reads nothing from the payload; it only moves
                    // the state to STOPPED between the Ending and Ended events.
                    controllerContainer.eventController.triggerEvent(
                        DyteEventType.OnLiveStreamEnding,
                    )
                    _state = LiveStreamState.STOPPED

                    controllerContainer.eventController.triggerEvent(
                        DyteEventType.OnLiveStreamEnded,
                    )
                } else if (event ==
                    SocketServiceUtils.RoomEvent.ERRORED.id
                ) {
                    DyteLogger.info("DyteLiveStream::onEvent::Errored")

                    // No Starting- or Ending-style event comes first here; the state is set before
                    // Errored fires so handlers see ERRORED.
                    _state = LiveStreamState.ERRORED

                    controllerContainer.eventController.triggerEvent(
                        DyteEventType.OnLiveStreamErrored,
                    )
                } else if (event ==
                    SocketServiceUtils.RoomEvent.ROOM_PEER_COUNT.id
                ) {
                    DyteLogger.info("DyteLiveStream::onEvent::Room_Peer_Count")

                    val livestreamingEvent = RoomPeerCountResponse.ADAPTER.decode(payload)
                    // The decoded count is converted to Int and passed along, so a count of 42
                    // yields OnViewerCountUpdated(42).
                    _viewerCount = livestreamingEvent.count.toInt()
                    controllerContainer.eventController.triggerEvent(
                        DyteEventType.OnViewerCountUpdated(
                            _viewerCount,
                        ),
                    )
                }
            }
        }

    /**
     * The listener only hears events subscribed here, and all four subscriptions are made before
     * the URL fetch is launched.
     */
    override fun init() {
        socketService.subscribe(
            SocketServiceUtils.RoomEvent.STARTED.id,
            socketEventListener,
        )
        socketService.subscribe(
            SocketServiceUtils.RoomEvent.STOPPED.id,
            socketEventListener,
        )
        socketService.subscribe(
            SocketServiceUtils.RoomEvent.ERRORED.id,
            socketEventListener,
        )
        socketService.subscribe(
            SocketServiceUtils.RoomEvent.ROOM_PEER_COUNT.id,
            socketEventListener,
        )

        loadLiveStreamUrl()
    }

    private fun loadLiveStreamUrl() {
        // Launched rather than awaited, so init returns at once while the API call runs on
        // serialScope.
        serialScope.launch {
            try {
                _liveStreamUrl =
                    controllerContainer.apiClient.getLiveStreamUrl()
                _state = LiveStreamState.STARTED
                controllerContainer.eventController.triggerEvent(
                    DyteEventType.OnLiveStreamStarted,
                )
            } catch (e: Exception) {
                // Any exception from the API call resets the state to NONE and fires no event; the
                // URL keeps its earlier value because the assignment never ran.
                _state = LiveStreamState.NONE
                DyteLogger.info("LivestreamController::loadURL::failed")
            }
        }
    }

    override suspend fun loadData() {
        // Both requests go out with a null payload; nothing in this method reads a response.
        socketService.send(SocketServiceUtils.RoomEvent.GET_STAGE_PEERS.id, null)
        socketService.send(SocketServiceUtils.RoomEvent.GET_STAGE_REQUESTS.id, null)
    }

    override suspend fun start() {
        DyteLogger.info("DyteLiveStream::start::")
        // Starting fires before the API call; a successful call leaves _state untouched, so
        // STARTED is reached only through the socket event or loadLiveStreamUrl.
        controllerContainer.eventController.triggerEvent(
            DyteEventType.OnLiveStreamStarting,
        )
        try {
            controllerContainer.apiClient.startLiveStream()
        } catch (e: Exception) {
            // A failed call fires Errored without setting _state, so livestreamData keeps its
            // earlier state.
            controllerContainer.eventController.triggerEvent(
                DyteEventType.OnLiveStreamErrored,
            )
            DyteLogger.error("LivestreamController::start::failed", e)
        }
    }

    override suspend fun stop() {
        DyteLogger.info("DyteLiveStream::stop::")

        // Mirrors start: Ending fires first, and only a failed stopLiveStream call produces
        // another event here.
        controllerContainer.eventController.triggerEvent(
            DyteEventType.OnLiveStreamEnding,
        )
        try {
            controllerContainer.apiClient.stopLiveStream()
        } catch (e: Exception) {
            controllerContainer.eventController.triggerEvent(
                DyteEventType.OnLiveStreamErrored,
            )
            DyteLogger.error("LivestreamController::stop::failed", e)
        }
    }
}
