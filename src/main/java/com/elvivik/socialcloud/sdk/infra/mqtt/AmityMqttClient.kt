/*
 * Keeps one authenticated MQTT 3 connection per session, made over TLS on port 443 with the
 * account's credentials. Accounts passed to establish are queued through a relay and handled in
 * order: any active client is disconnected first, then a new one connects. Only after the broker
 * accepts the connection is the client stored as activeClient, its incoming publishes routed to
 * listeners by event type, and a fixed set of topics subscribed. activeClient and subscriptions
 * live in the companion object, so every instance and the static subscribe/unsubscribe calls share
 * them, and obsoleteClient resets both.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt

import co.elvivik.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.core.session.component.SessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.infra.mqtt.listener.MqttEventListener
import com.elvivik.socialcloud.sdk.infra.mqtt.listener.MqttEventListeners
import com.elvivik.socialcloud.sdk.infra.mqtt.payload.MqttPayload
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.internal.api.EkoEndpoint
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.MqttGlobalPublishFilter
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.mqtt3.Mqtt3RxClient
import com.hivemq.client.mqtt.mqtt3.exceptions.Mqtt3ConnAckException
import com.hivemq.client.mqtt.mqtt3.message.connect.connack.Mqtt3ConnAckReturnCode
import com.hivemq.client.mqtt.mqtt3.message.subscribe.Mqtt3Subscribe
import com.hivemq.client.mqtt.mqtt3.message.unsubscribe.Mqtt3Unsubscribe

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.processors.PublishProcessor
import io.reactivex.rxjava3.schedulers.Schedulers

internal class AmityMqttClient constructor(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {


    /**
     * Ties a connected client to its account and client id. Comparing clientId against
     * activeClient is how the event stream and disconnect listener detect a client that has been
     * replaced.
     */
    data class AuthenticatedMqttClient(
        val clientId: String,
        val account: EkoAccount,
        val mqttClient: Mqtt3RxClient,
    )


    /**
     * concatMapCompletable in init consumes this relay, so each account's disconnect-then-connect
     * finishes before the next account starts.
     */
    private val connectRelay: PublishProcessor<EkoAccount> = PublishProcessor.create()
    /**
     * Subscribed after every successful connect. Each topic is subscribed separately, so one
     * failure does not block the others.
     */
    private val autoSubscribeTopics = listOf(
        AmityTopic.NETWORK(),
        AmityTopic.SMART_CHANNEL(),
        AmityTopic.SMART_MESSAGE_FEED(),
        AmityTopic.SMART_MESSAGE(),
        AmityTopic.USER_MARKER(),
    )

    companion object {
        /**
         * Set only in connect's doOnComplete and cleared only in obsoleteClient. It is null
         * between those points, and then subscribe and unsubscribe fail.
         */
        private var activeClient: AuthenticatedMqttClient? = null

        val TAG = "AmityMqtt"
        /**
         * Holds the publish-stream subscription and the auto-subscribe disposables of the current
         * client. Clearing it disposes them.
         */
        private val subscriptions = CompositeDisposable()

        /**
         * Resolves the topic string, then subscribes on whichever client is active at that moment
         * with at-least-once QoS. Any broker failure is replaced by an UNKNOWN AmityException, so
         * the original cause is only visible in the log.
         */
        fun subscribe(mqttTopic: AmityTopic): Completable {
            return mqttTopic.generateTopic().flatMapCompletable { topic ->
                getCurrentClient().flatMapCompletable {
                    val sub =
                        Mqtt3Subscribe.builder().topicFilter(topic).qos(MqttQos.AT_LEAST_ONCE)
                            .build()
                    it.subscribe(sub).toRx3().doOnSuccess {
                        AmityLog.tag(TAG).d("Subscribed to $topic")
                    }.onErrorResumeNext {
                        AmityLog.tag(TAG).e("Failed to subscribe $topic")
                        Single.error(
                            AmityException.create(
                                "Failed to subscribe",
                                null,
                                AmityError.UNKNOWN
                            )
                        )
                    }.ignoreElement()
                }
            }
        }

        /**
         * Unlike subscribe, errors from the broker pass through unchanged. Only a missing client
         * turns into an AmityException.
         */
        fun unsubscribe(mqttTopic: AmityTopic): Completable {
            return mqttTopic.generateTopic().flatMapCompletable { topic ->
                getCurrentClient().flatMapCompletable {
                    val unsub =
                        Mqtt3Unsubscribe.builder().topicFilter(topic).build()
                    it.unsubscribe(unsub).toRx3()
                }
            }
        }

        /**
         * The client is read each time this runs, not when the outer Completable is built. The
         * same "Failed to subscribe" error is also returned to unsubscribe callers.
         */
        private fun getCurrentClient(): Single<Mqtt3RxClient> {
            return activeClient?.mqttClient?.let { Single.just(it) }
                ?: Single.error(
                    AmityException.create(
                        "Failed to subscribe",
                        null,
                        AmityError.UNKNOWN
                    )
                )
        }
    }


    override fun onSessionStateChange(sessionState: SessionState) {
        AmityLog.tag("SSM3").e("mqtt session change: ${sessionState}")
    }

    init {
        // Both the old client's disconnect and the new connect have errors suppressed. A failed
        // attempt therefore never ends the relay stream, and later establish calls still connect.
        // The doOnError below only sees failures of the relay itself.
        connectRelay.concatMapCompletable { newAccount ->
            activeClient?.let(::obsoleteClient)
                ?.onErrorComplete()?.andThen(connect(newAccount).onErrorComplete())
                ?: connect(newAccount).onErrorComplete()

        }
            .subscribeOn(Schedulers.io())
            .doOnError {
                AmityLog.tag(TAG).e("Fail to connect with error: $it")
            }.subscribe()
    }

    /**
     * Only queues the account. The disconnect and connect run later on the io scheduler.
     */
    override fun establish(account: EkoAccount) {
        AmityLog.tag("SSM3").e("mqtt session establish: ${hashCode()}")
        connectRelay.onNext(account)
    }

    /**
     * Fire-and-forget teardown. Nothing happens when no client is active.
     */
    override fun destroy() {
        activeClient?.let { obsoleteClient(it).subscribeOn(Schedulers.io()).subscribe() }
    }

    override fun handleTokenExpire() {
        activeClient?.let { obsoleteClient(it).subscribeOn(Schedulers.io()).subscribe() }
    }


    /**
     * activeClient and subscriptions are reset as soon as this is called, even if the returned
     * Completable is never subscribed. Only the network disconnect waits for subscription.
     */
    fun disconnect(): Completable {
        return activeClient?.let(::obsoleteClient) ?: Completable.complete()
    }

    private fun connect(
        newAccount: EkoAccount,
    ): Completable {
        // The device id doubles as the MQTT client id. Combined with cleanSession(false), the
        // broker can keep session state for the same device across reconnects.
        val newClientId = generateClientId(newAccount)
        // The broker username is the stored user's mid, or an empty string when the user is not in
        // the local database.
        val userId =
            UserDatabase.get().userDao().getByIdNow(newAccount.userId)?.mid ?: ""
        // If building the client throws, connect completes without connecting, and activeClient
        // stays null.
        val newClient = try {
            initMqttClient(newClientId, userId, newAccount.accessToken.toByteArray())
        } catch (e: Exception) {
            null
        }
        // Keep-alive is 60 seconds. The returned Completable completes only once the broker
        // acknowledges the connection.
        return newClient?.let { client ->
            client.connectWith()
                .cleanSession(false)
                .keepAlive(60)
                .applyConnect()
                .ignoreElement()
                .doOnSubscribe {
                    AmityLog.tag(TAG).e("Connecting client: $newClientId userId: ${newAccount.userId}")
                }
                .doOnComplete {
                    AmityLog.tag(TAG).e("Connected client: $newClientId userId: ${newAccount.userId}")
                    // activeClient must be set before autoSubscribe runs, because subscribe looks
                    // up the client through getCurrentClient and would otherwise fail.
                    AuthenticatedMqttClient(newClientId, newAccount, client).let {
                        activeClient = it
                        addClientListeners(it)
                        autoSubscribe()
                    }

                }
                .doOnError {
                    AmityLog.tag(TAG).e("Connection exception: ${it.message}")
                }.toRx3()
        } ?: Completable.complete()

    }

    private fun generateClientId(newAccount: EkoAccount): String {
        return newAccount.deviceId
    }

    private fun initMqttClient(clientId: String, username: String, password: ByteArray): Mqtt3RxClient {
        // Automatic reconnection is enabled by default, and the disconnected listener below turns
        // it off in specific cases.
        var client = MqttClient.builder()
            .useMqttVersion3()
            .identifier(clientId)
            .serverHost(EkoEndpoint.getMqttUrl())
            .serverPort(443)
            .sslWithDefaultConfig()
            .simpleAuth()
            .username(username)
            .password(password)
            .applySimpleAuth()
            .automaticReconnectWithDefaultConfig()
            .addConnectedListener {
                AmityLog.tag(TAG).e("mqtt connected")
            }
            .addDisconnectedListener {
                val cause = it.cause
                // True only when a different client is active. Example: client A drops after
                // client B became active, so isNotActive is true and A stops reconnecting. When
                // activeClient is null this is false.
                val isNotActive = activeClient != null && activeClient?.clientId != clientId
                val hasValidDisconnectReason = cause.let {
                    // These connect return codes reject the identifier, protocol or credentials,
                    // so retrying with the same settings cannot succeed.
                    if (it is Mqtt3ConnAckException) {
                        when (it.mqttMessage.returnCode) {
                            Mqtt3ConnAckReturnCode.IDENTIFIER_REJECTED -> true
                            Mqtt3ConnAckReturnCode.UNSUPPORTED_PROTOCOL_VERSION -> true
                            Mqtt3ConnAckReturnCode.BAD_USER_NAME_OR_PASSWORD -> true
                            Mqtt3ConnAckReturnCode.NOT_AUTHORIZED -> true
                            else -> false
                        }
                    } else false
                }
                // stop automatic reconnection for replaced clients and rejected credentials
                if (isNotActive || hasValidDisconnectReason) {
                    // Passing false cancels the reconnection the automatic reconnector would
                    // otherwise attempt.
                    it.reconnector.reconnect(false)
                }
                AmityLog.tag(TAG).e("mqtt disconnected ||" + " isNotActive: $isNotActive || hasValidDisconnectReason: $hasValidDisconnectReason ")
                AmityLog.tag(TAG).e("mqtt disconnected ||" + " cause: $cause")
            }

        return client.buildRx()
    }


    /**
     * State is reset synchronously at call time, before the disconnect is subscribed. Clearing
     * subscriptions disposes the event stream and any pending auto-subscribes.
     */
    private fun obsoleteClient(client: AuthenticatedMqttClient): Completable {
        subscriptions.clear()
        activeClient = null
        return client.mqttClient.disconnect().toRx3().subscribeOn(Schedulers.io())
            .doOnSubscribe {
                AmityLog.tag(TAG).e("Disconnecting client: \" + " + client.clientId + " + \" userId : \" + " + client.account.userId)
            }
            .doOnComplete {
                AmityLog.tag(TAG).e("Disconnected client: \" + " + client.clientId + " + \" userId : \" + " + client.account.userId)
            }
            .doOnError {
                AmityLog.tag(TAG).e("Disconnect error: ${it.message}")
            }
    }

    /**
     * Receives every publish on this client regardless of topic.
     */
    private fun createEventSubscription(client: AuthenticatedMqttClient): Disposable {
        return client.mqttClient.publishes(MqttGlobalPublishFilter.ALL)
            .toRx3()
            .subscribeOn(Schedulers.io())
            .doOnNext {
                // events arriving on a client that is no longer active shut that client down
                if (client.clientId != activeClient?.clientId) {
                    obsoleteClient(client).subscribeOn(Schedulers.io()).subscribe()
                } else {
                    try {
                        // The payload is decoded as UTF-8 JSON into MqttPayload, and the listener
                        // is chosen by eventType. Events with no registered listener or null data
                        // are dropped. Parse or listener exceptions are swallowed so the stream
                        // keeps running.
                        val rawEvent = String(it.payloadAsBytes, Charsets.UTF_8)
                        AmityLog.tag(TAG).d("received event: $rawEvent")
                        val mqttPayload = EkoGson.get().fromJson<MqttPayload>(rawEvent, MqttPayload::class.java)
                        val mapper =
                            MqttEventListeners.map[mqttPayload.eventType] as? MqttEventListener<Any>
                        mapper?.let { listener ->
                            mqttPayload.data?.let { listener.onEvent(it) }
                        }
                    } catch (e: Exception) {

                    }
                }
            }
            .doOnError {

            }.subscribe()
    }

    /**
     * Adding the disposable to subscriptions lets obsoleteClient stop the stream when the client
     * is replaced.
     */
    private fun addClientListeners(client: AuthenticatedMqttClient) {
        createEventSubscription(client).let(subscriptions::add)
    }

    /**
     * Failures are logged with the topic's nonce, and the disposables are kept so a later
     * obsoleteClient cancels pending subscribes.
     */
    private fun autoSubscribe() {
        autoSubscribeTopics.forEach {
            subscribe(it)
                .subscribeOn(Schedulers.io())
                .doOnError({ _ ->
                    AmityLog.tag(TAG).e("Failed to subscribe ${it.nonce}")
                }).subscribe()
                .let(subscriptions::add)
        }
    }


}
