/*
 * Turns connection changes from two sockets, the room-node socket and the socket service, into
 * meeting-room callbacks for DyteConnectionEventListener subscribers. It also drives media connect
 * and disconnect through the internal emitter and rebuilds both connections under a refreshed peer
 * id after an unexpected drop or a platform connectivity change. The useHive flag picks which
 * socket drives the public connection events. Both sockets always feed the media handlers. Every
 * listener callback is launched on one single-threaded scope, so the flags below are read and
 * written by one handler at a time. init must run before anything else, because the socket and
 * emitter fields are lateinit.
 */
package io.evbenor.core.controllers

import io.evbenor.core.events.EventEmitter
import io.evbenor.core.events.InternalEvents
import io.evbenor.core.listeners.DyteConnectionEventListener
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.IRoomNodeSocketService
import io.evbenor.core.socket.SocketConnectionEvent
import io.evbenor.core.socket.SocketConnectionEventListener
import io.evbenor.core.socket.socketservice.ISockratesSocketService
import io.evbenor.core.socket.socketservice.SocketServiceConnectionStateListener
import io.evbenor.core.socket.socketservice.SocketServiceUtils
import io.evbenor.sockrates.client.WebSocketConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import socket.room.JoinRoomRequest
import socket.room.Peer

class SocketController(private val controllerContainer: Controller) :
    EventEmitter<DyteConnectionEventListener>() {
    private lateinit var oldSocket: IRoomNodeSocketService
    private lateinit var newSocket: ISockratesSocketService
    private lateinit var internalEmitter: EventEmitter<InternalEvents>
    private lateinit var platformConnectionNotif: PlatformConnectionChangeListener
    /**
     * Separates a first connection from a later one: once true, Connected is reported as a
     * reconnect, and Connecting is reported as reconnecting.
     */
    private var prevConnected: Boolean = false

    /**
     * Guard that lets only one reconnection sequence run at a time; it is set when reconnection
     * starts and cleared only when a Connected state arrives.
     */
    private var reconnectingToMeetingRoom: Boolean = false
    /**
     * Records that onReconnectingToMeetingRoom was already emitted for the current outage, so
     * repeated Connecting states emit it once.
     */
    private var startRetrying: Boolean = false
    private var useHive: Boolean = false
    /**
     * Only 0 disables auto retry; with the initial -1, isAutoRetryEnabled returns true.
     */
    private var retryingTimeIntervalInMillis: Long = -1

    /**
     * A single thread runs the launched handlers one after another, which keeps the flag updates
     * ordered without locks.
     */
    private val serialScope = CoroutineScope(newSingleThreadContext("DyteScope${hashCode()}"))

    /**
     * Resets prevConnected, so the next successful connection is reported as a first connect.
     */
    fun init(useHive: Boolean) {
        oldSocket = controllerContainer.roomNodeSocketService
        newSocket = controllerContainer.sockratesSocketService
        internalEmitter = controllerContainer.internalEventEmitter
        this.useHive = useHive
        prevConnected = false

        // Only the chosen socket's raw states reach onConnected, onConnecting and the other public
        // mappings.
        if (useHive) {
            DyteLogger.info("SocketController::init::its a hive meeting, we're gonna use socket service to detect connections/disconnections")
            newSocket.addConnectionStateListener(object : SocketServiceConnectionStateListener {
                override fun onConnectionStateChanged(newState: WebSocketConnectionState) {
                    serialScope.launch {
                        onNewSocketConnectionEvent(newState)
                    }
                }
            })
        } else {
            DyteLogger.info("SocketController::init::its a room-node meeting, we're gonna use room-node socket to detect connections/disconnections")
            oldSocket.addConnectionListener(object : SocketConnectionEventListener {
                override fun onConnectionEvent(event: SocketConnectionEvent) {
                    serialScope.launch {
                        onOldSocketConnectionEvent(event)
                    }
                }
            })
        }

        // The media handlers are registered for both sockets whatever useHive is; each handler
        // checks useHive itself.
        newSocket.addConnectionStateListener(object : SocketServiceConnectionStateListener {
            override fun onConnectionStateChanged(newState: WebSocketConnectionState) {
                serialScope.launch {
                    onNewSocketConnectionMediaEvent(newState)
                }
            }
        })

        oldSocket.addConnectionListener(object : SocketConnectionEventListener {
            override fun onConnectionEvent(event: SocketConnectionEvent) {
                serialScope.launch {
                    onOldSocketConnectionMediaEvent(event)
                }
            }
        })


        // A platform connectivity change forces a full reconnection through the same serial scope.
        platformConnectionNotif =
            PlatformConnectionChangeListener(controllerContainer.platformUtilsProvider) {
                serialScope.launch {
                    reconnectSocketsWithNewPeerId()
                }
            }
    }

    suspend fun joinRoomSockratesSocketService(){
        // Sends a join-room request for the local peer over the socket service.
        val peerID = controllerContainer.metaController.peerId
        var peerName = controllerContainer.selfController.self.name
        val userID = controllerContainer.selfController.self.userId
        try {
            // Hive meetings send an empty room uuid; the value is stored in metaController before
            // the request is built from it.
            controllerContainer.metaController.roomUuid =  if (useHive){
                ""
            }else{
                controllerContainer.getRoomUuid()
            }
            val joinRoomRequest =
                JoinRoomRequest(peer = Peer(peer_id = peerID, display_name = peerName, user_id = userID),   room_uuid = controllerContainer.metaController.roomUuid)
            newSocket.requestResponse(
                event = SocketServiceUtils.RoomEvent.JOIN_ROOM.id,
                payload = joinRoomRequest.encode()
            )
        }catch (error: Exception){
            DyteLogger.error("Controller::sendJoinRoomSocketService::failed", error)
        }

    }

    private fun isAutoRetryEnabled(): Boolean {
        return retryingTimeIntervalInMillis != 0L
    }

    /**
     * Clearing both flags lets the next drop start a new reconnection and emit reconnecting again.
     */
    private fun onConnected() {
        reconnectingToMeetingRoom = false
        startRetrying = false
        if (!prevConnected) {
            emitEvent {
                it.onConnectedToMeetingRoom()
            }
        } else {
            emitEvent {
                it.onReconnectedToMeetingRoom()
            }
        }
        prevConnected = true
    }

    /**
     * Before any success this reports connecting; after one it may report reconnecting, at most
     * once per outage.
     */
    private fun onConnecting() {
        if (!prevConnected) {
            emitEvent {
                it.onConnectingToMeetingRoom()
            }
        } else {
            emitReconnectingIfNotEmittedBefore()
        }
    }

    /**
     * A failure is only reported before the first successful connection; later failures produce no
     * event here.
     */
    private fun onConnectFailed() {
        if (!prevConnected) {
            emitEvent {
                it.onMeetingRoomConnectionFailed()
            }
        }
    }

    private fun onDisconnected() {
        emitEvent {
            it.onDisconnectedFromMeetingRoom()
        }
    }

    /**
     * Example: after a connection, two Connecting states arrive. The first sets startRetrying and
     * emits, the second is skipped, and a later Connected clears the flag.
     */
    private fun emitReconnectingIfNotEmittedBefore() {
        if (prevConnected) {
            if (isAutoRetryEnabled()) {
                if (!startRetrying) {
                    startRetrying = true
                    emitEvent {
                        it.onReconnectingToMeetingRoom()
                    }
                }
            }
        }
    }

    /**
     * Used only when useHive is false; event types other than these four are ignored.
     */
    fun onOldSocketConnectionEvent(event: SocketConnectionEvent) {
        if (event is SocketConnectionEvent.Connected) {
            DyteLogger.info("SocketController Connection::SocketIO Connected")
            onConnected()
        } else if (event is SocketConnectionEvent.Connecting) {
            DyteLogger.info("SocketController Connection::SocketIO Connecting")
            onConnecting()
        } else if (event is SocketConnectionEvent.ConnectionFailed) {
            DyteLogger.info("SocketController Connection::SocketIO ConnectionFailed")
            onConnectFailed()
        } else if (event is SocketConnectionEvent.Disconnected) {
            DyteLogger.info("SocketController Connection::SocketIO Disconnected")
            onDisconnected()
        }
    }

    /**
     * Used only when useHive is true.
     */
    fun onNewSocketConnectionEvent(state: WebSocketConnectionState) {
        DyteLogger.info("SocketController::$state")
        if (state is WebSocketConnectionState.Connected) {
            DyteLogger.info("SocketController Connection::SocketService Connected")
            onConnected()
        } else if (state is WebSocketConnectionState.Connecting) {
            DyteLogger.info("SocketController Connection::SocketService Connecting")
            onConnecting()
        } else if (state is WebSocketConnectionState.ConnectFailed) {
            DyteLogger.info("SocketController Connection::SocketService ConnectFailed")
            onConnectFailed()
        } else if (state is WebSocketConnectionState.Disconnected) {
            DyteLogger.info("SocketController Connection::SocketService Disconnected")
            onDisconnected()
        }
    }


    /**
     * Runs for every room-node event, whichever socket drives the public events.
     */
    suspend fun onOldSocketConnectionMediaEvent(event: SocketConnectionEvent) {
        DyteLogger.info("SocketController::Old::$event")

        if (event is SocketConnectionEvent.Connected) {
            if(!useHive){
                // In room-node meetings media is connected once the room-node socket is up.
                internalEmitter.emitEvent {
                    it.connectMedia()
                }
            }
        } else if (event is SocketConnectionEvent.Disconnected) {
            // A disconnect with the reason "io client disconnect" does not trigger reconnection;
            // any other reason does.
            if (event.reason != "io client disconnect") {
                reconnectSocketsWithNewPeerId()
            }
        }
    }


    /**
     * On connection, nothing happens unless the room was already joined. Room-node meetings then
     * rejoin over the socket service, and hive meetings start media here instead.
     */
    suspend fun onNewSocketConnectionMediaEvent(state: WebSocketConnectionState) {
        DyteLogger.info("SocketController::New::$state")
        if (state is WebSocketConnectionState.Connected) {
            if(controllerContainer.selfController._roomJoined){
                if (!useHive) {
                    joinRoomSockratesSocketService()
                }else{
                    internalEmitter.emitEvent {
                        it.connectMedia()
                    }
                }
            }
        } else if (state is WebSocketConnectionState.Disconnected) {
            // Code 1000 is a normal close and needs no reconnection.
            if (state.code.toInt() != 1000) {
                // Any other close code rebuilds both connections with a new peer id.
                reconnectSocketsWithNewPeerId()
            }
        }
    }
    

    /**
     * The order matters. Media is dropped first, then the sockets are closed, the peer id is
     * refreshed, and the URLs are refreshed. Reconnection comes last, so the new connections carry
     * the new peer id.
     */
    suspend fun reconnectSocketsWithNewPeerId() {
        DyteLogger.info("SocketController: reconnectSocketsWithNewPeerId $reconnectingToMeetingRoom")
        if (reconnectingToMeetingRoom) {
            DyteLogger.info("SocketController::reconnectSocketsWithNewPeerId::already in reconnection")
            return
        }
        // Set before any work so that disconnect events caused by the steps below return early
        // instead of starting a second sequence.
        reconnectingToMeetingRoom = true
        internalEmitter.emitEvent {
            it.disconnectMedia()
        }
        // In hive meetings the room-node socket is left untouched throughout.
        if (!useHive) {
            oldSocket.disconnect()
        }
        newSocket.disconnect()
        val newPeerId = controllerContainer.metaController.refreshPeerId()
        DyteLogger.info("SocketController::reconnectSocketsWithNewPeerId::rejoining with new peerId $newPeerId")
        if (!useHive) {
            oldSocket.refreshUrl(newPeerId)
        }
        newSocket.refreshUrl(newPeerId)
        // Room-node meetings emit reconnecting directly here. In hive meetings it comes only from
        // onConnecting, when the socket service reports Connecting.
        if (!useHive) {
            oldSocket.connect()
            emitEvent {
                it.onReconnectingToMeetingRoom()
            }
        }
        newSocket.connect()
    }

}
