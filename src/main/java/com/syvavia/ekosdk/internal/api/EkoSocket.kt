/*
 * Runs one socket.io connection for the session's account, held in companion state shared by every
 * instance. establish tears down any earlier socket and OkHttp dispatcher, then builds a new
 * socket and connects it; its transport requests carry the account's access token. destroy,
 * handleTokenExpire and disconnect all run the same teardown. Lifecycle events from the current
 * socket go into a replaying relay exposed by connectionEvent. A global-ban error emits on
 * getGlobalBanEvents and publishes a terminated session state through the bus captured at
 * construction.
 */
package com.syvavia.ekosdk.internal.api

import com.elvivik.socialcloud.sdk.core.session.component.SessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.session.AmityGlobalBanEvent
import com.syvavia.ekosdk.internal.api.event.SocketEventListener
import com.syvavia.ekosdk.internal.api.event.StreamDidStartListener
import com.syvavia.ekosdk.internal.api.event.StreamDidStopListener
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import com.google.common.base.Objects
import com.google.common.collect.ImmutableSet
import com.google.gson.JsonParser
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.socket.client.IO
import io.socket.client.Manager
import io.socket.client.Socket
import io.socket.engineio.client.Transport
import java.util.Arrays
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

@Suppress("DEPRECATION")
@Deprecated("")
internal class EkoSocket(sessionLifeCycleEventBus: SessionLifeCycleEventBus, sessionStateEventBus: SessionStateEventBus) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus){

    companion object{
        private val TAG = EkoSocket::class.java.name

        /**
         * Placeholder that keeps currentSocket non-null before the first establish;
         * terminateSocket never disconnects it.
         */
        private val PROXY = Socket(null, null, null)

        private val rpcId = AtomicInteger(0)

        private var currentAccount: EkoAccount = EkoAccount.create("seed")
        private var currentSocket: Socket = PROXY
        /**
         * Each socket gets its own dispatcher, so terminateSocket can shut down that socket's
         * executor and init starts the next socket with a fresh one.
         */
        private var currentDispatcher: Dispatcher = Dispatcher()

        /**
         * Replays the latest connection event to each new subscriber, so late subscribers still
         * learn the last known state.
         */
        private val connectionEventRelay : BehaviorRelay<SocketConnectionEvent> = BehaviorRelay.create()

        /**
         * Assigned in the constructor's init block and read by the error handler, so an instance
         * must exist before a ban error arrives or the lateinit read throws.
         */
        private lateinit var companionSessionStateEventBus : SessionStateEventBus
        private val globalBanEventPublisher : PublishSubject<AmityGlobalBanEvent> = PublishSubject.create()

        private fun init(account: EkoAccount): Socket {
            currentDispatcher = Dispatcher()
            currentAccount = account
            val userId = account.userId
            val socketUrl = EkoEndpoint.getSocketUrl()
            AmityLog.i(TAG, "init new socket for: %s , url: %s", userId, socketUrl)

            val client: OkHttpClient = OkHttpClient.Builder()
                .dispatcher(currentDispatcher)
                .readTimeout(1, TimeUnit.MINUTES)
                .build()

            val options = IO.Options()
            options.callFactory = client
            options.webSocketFactory = client
            // Caps the reconnect back-off at 10000 ms, and allows only the websocket transport,
            // with no polling fallback.
            options.reconnectionDelayMax = 10000
            options.transports = arrayOf("websocket")

            val socket = IO.socket(socketUrl, options)

            val customEvents = ImmutableSet.builder<String>()
                .add(Socket.EVENT_CONNECT)
                .add(Socket.EVENT_CONNECT_ERROR)
                .add("connect_timeout")
                .add("connecting")
                .add(Socket.EVENT_DISCONNECT)
                .add("error")
                .add("reconnect")
                .add("reconnect_attempt")
                .add("reconnect_failed")
                .add("reconnecting")
                .add("ping") // sending
                .add("pong") // pong from server
                .add("message")
                .build()

            // Hooks every new transport so its request headers carry the access token; the account
            // is captured here, so a new token needs a new socket through establish.
            socket.io().on(Manager.EVENT_TRANSPORT) { args: Array<Any?> ->
                val transport =
                    args[0] as Transport
                transport.on(Transport.EVENT_REQUEST_HEADERS) { headerArgs: Array<Any?> ->
                    val headers =
                        headerArgs[0] as MutableMap<String, List<String>>
                    headers["X-ACCESS-TOKEN"] = listOf(account.accessToken)
                }
            }

            // Forwards each listed event only while this socket is still currentSocket, so late
            // events from a replaced socket are dropped.
            for (customEvent in customEvents) {
                socket.on(customEvent) { objects: Array<Any?> ->
                    if (Objects.equal(socket, currentSocket)) {
                        val event =
                            SocketConnectionEvent(
                                userId,
                                socket,
                                customEvent,
                                objects
                            )
                        connectionEventRelay.accept(event)
                    }
                }
            }
            // The manager's own reconnection handles other disconnect reasons, but a
            // server-initiated close is not retried automatically.
            socket.on(Socket.EVENT_DISCONNECT) { args: Array<Any?> ->
                // Reconnect when the server closed the connection
                if (args.isNotEmpty() && Objects.equal(
                        args[0],
                        "io server disconnect"
                    )
                ) {
                    socket.connect()
                }
            }

            socket.on("error"){args: Array<Any?> ->
                try {
                    // The args are printed with deepToString and parsed back as JSON, and the
                    // first element is read as an object with message and code. For example, a
                    // single error object prints as a one-element array, and element 0 is that
                    // object. Non-JSON text or missing fields throw and end in the log below.
                    val errorResponse = JsonParser().parse(Arrays.deepToString(args)).asJsonArray[0].asJsonObject
                    val amityException =
                        AmityException.create(
                            errorResponse["message"].asString,
                            null,
                            errorResponse["code"].asInt
                        )
                    val amityError = AmityError.from(amityException)
                    // Only the global-ban code acts; every other error code is parsed and ignored.
                    if (amityError.`is`(AmityError.USER_IS_GLOBAL_BANNED)) {
                        globalBanEventPublisher.onNext(AmityGlobalBanEvent(userId))
                        companionSessionStateEventBus.publish(SessionState.Terminated(amityException))
                    }
                } catch (e: Exception) {
                    AmityLog.tag(TAG).e(e, String.format("event: error arg: %s", Arrays.deepToString(args)))
                }
            }

            // Local channel cleanup runs on the io scheduler each time a socket is built; init
            // returns without waiting for it.
            Completable.fromAction {
                UserDatabase.get().channelDao()
                    .deleteAllLocallyInactiveChannelsAndUpdateAllActiveChannelsToNotReading()
            }.subscribeOn(Schedulers.io()).subscribe()

            // Each listener registers under its own event name.
            subscribeSocketEvent(socket, StreamDidStartListener())
            subscribeSocketEvent(socket, StreamDidStopListener())

            return socket
        }

        private fun subscribeSocketEvent(socket: Socket, listener: SocketEventListener) {
            socket.on(listener.event, listener)
        }

        @JvmStatic
        fun connectionEvent(): Flowable<SocketConnectionEvent> {
            // BUFFER keeps every event for a slow subscriber instead of dropping any.
            return connectionEventRelay.toFlowable(BackpressureStrategy.BUFFER)
        }

        /**
         * Being a PublishSubject, subscribers get only bans emitted after they subscribe.
         */
        fun getGlobalBanEvents() : Flowable<AmityGlobalBanEvent> {
            return globalBanEventPublisher.toFlowable(BackpressureStrategy.BUFFER)
        }
    }

    /**
     * Stores this instance's bus in shared companion state; the most recently constructed
     * instance's bus is used by every socket.
     */
    init {
        companionSessionStateEventBus = this.sessionStateEventBus
    }

    /**
     * The old socket is torn down first, and connect comes after the assignment so that connect
     * events pass the currentSocket check in init.
     */
    override fun establish(account: EkoAccount) {
        terminateSocket()
        currentSocket = init(account)
        currentSocket.connect()
    }

    override fun destroy(){
        terminateSocket()
    }

    override fun handleTokenExpire() {
        terminateSocket()
    }

    fun disconnect() {
        terminateSocket()
    }

    /**
     * currentSocket is not reset here, so after teardown it still points to the disconnected
     * socket until the next establish.
     */
    private fun terminateSocket() {
        if (currentSocket !== PROXY) {
            currentSocket.disconnect()
        }

        currentDispatcher.executorService.shutdown()
        AmityLog.e("socket", "terminate socket: " + Integer.toHexString(currentSocket.hashCode()))
    }

    /**
     * Session state changes are ignored; the lifecycle overrides above drive the socket.
     */
    override fun onSessionStateChange(sessionState: SessionState) {

    }


}
