/*
 * Three event buses carry control through the session. App events go in on appEventBus, and
 * observeAppEvents turns each one into a session state on sessionStateEventBus.
 * observeSessionStates then sends every new distinct state, plus any lifecycle step derived from
 * it, out on sessionLifeCycleEventBus, which every session component is built with. setup must run
 * first: until then the component and engine fields are null, so the forwarding methods do
 * nothing, complete at once or fail the emitter.
 */
package com.elvivik.socialcloud.sdk.core

import com.elvivik.socialcloud.sdk.api.core.encryption.AmityDBEncryption
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.api.core.session.AmitySessionEstablisher
import com.elvivik.socialcloud.sdk.core.domain.session.ActiveUserIdGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.session.LogoutUseCase
import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEngine
import com.elvivik.socialcloud.sdk.core.session.component.DatabaseSessionComponent
import com.elvivik.socialcloud.sdk.core.session.component.SessionComponent
import com.elvivik.socialcloud.sdk.core.session.component.TokenRenewalSessionComponent
import com.elvivik.socialcloud.sdk.core.session.component.TokenWatcherSessionComponent
import com.elvivik.socialcloud.sdk.core.session.component.UserSettingSessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.AppEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionLifeCycle
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.core.session.transformer.SessionLifeCycleTransformer
import com.elvivik.socialcloud.sdk.core.session.transformer.SessionStateTransformer
import com.elvivik.socialcloud.sdk.infra.mqtt.AmityMqttClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessageAttachment
import com.elvivik.socialcloud.sdk.model.core.session.SessionHandler
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.EkoSocket
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoApiKey
import com.syvavia.ekosdk.internal.data.model.EkoHttpUrl
import com.syvavia.ekosdk.internal.data.model.EkoMqttUrl
import com.syvavia.ekosdk.internal.data.model.EkoSocketUrl
import com.syvavia.ekosdk.internal.init.AmityCoreSDKInitializer
import com.syvavia.ekosdk.internal.util.AppContext
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Flowable

/**
 * The SDK's core: it stores the API key and endpoint, opens the databases, and owns the session
 * components, moving the session state on each app event and telling the components what to do.
 */
internal object CoreClient {

    /**
     * Server time minus device time, in milliseconds.
     */
    var millisTimeDiff: Long = 0L

    /**
     * This bus is the input of the state machine. setup, logout and publishAppEvent publish here,
     * and the session establisher and both token components are also given it.
     */
    private val appEventBus = AppEventBus()
    /**
     * Every component is built with this bus. Each one gets a StateChange for every new state,
     * followed by any derived lifecycle step.
     */
    private val sessionLifeCycleEventBus = SessionLifeCycleEventBus()
    /**
     * currentEvent is null until the first state is published, and every reader here treats that
     * as NotLoggedIn.
     */
    private val sessionStateEventBus = SessionStateEventBus()

    /**
     * Read and written only inside the synchronized setup, so the one-time block runs once even
     * when setup is called concurrently.
     */
    private var isSetup = false
    private var unreadCountEnable = false

    /**
     * Held apart from the list so that login can give it the session handler. It is null before
     * the first setup.
     */
    private var tokenRenewalSessionComponent: TokenRenewalSessionComponent? = null
    /**
     * These are the engines the forwarding methods call into. Each is null until
     * initSessionComponents runs, which is why every use goes through a safe call.
     */
    private var objectResolverEngine: ObjectResolverEngine? = null
    private var messageSyncEngine: MessageSyncEngine? = null
    private var markReadEngine: MarkReadEngine? = null
    private var messageReadReceiptSyncEngine: MessageReadReceiptSyncEngine? = null
    private var analyticsEngine: AnalyticsEngine? = null
    private val sessionComponents = mutableListOf<SessionComponent>()

    /**
     * Stores the API key and the endpoint's URLs and opens the databases; the first call also
     * builds the session components and starts the session from the stored account.
     */
    @Synchronized
    fun setup(apiKey: String, endpoint: AmityEndpoint, dbEncryption: AmityDBEncryption = AmityDBEncryption.NONE) {
        val context = AppContext.get()
        // Both databases are initialised on every setup call, before the key and URLs are written
        // to EkoDatabase.
        EkoDatabase.init(context, dbEncryption)
        UserDatabase.init(context, dbEncryption)
        // The key and the three endpoint URLs are inserted again on every call, even after the
        // first.
        EkoDatabase.get().apiKeyDao().insert(EkoApiKey.create(apiKey))
        EkoDatabase.get().httpUrlDao().insert(EkoHttpUrl.create(endpoint.httpEndpoint))
        EkoDatabase.get().socketUrlDao().insert(EkoSocketUrl.create(endpoint.socketEndpoint))
        EkoDatabase.get().mqttUrlDao().insert(EkoMqttUrl.create(endpoint.mqttEndpoint))
        // Later calls skip this block, so the components, the subscriptions and the launch event
        // happen once per process.
        if (!isSetup) {
            isSetup = true
            AmityCoreSDKInitializer.initApiService()
            initSessionComponents()
            // Both subscriptions are made before the launch event below is published.
            observeAppEvents()
            observeSessionStates()
            // An empty active user id gives AppLaunchWithoutUser, and any other id gives
            // AppLaunchWithUser. The transformer then reads that event against the current state,
            // or against NotLoggedIn.
            appEventBus.publish(
                if (ActiveUserIdGetUseCase().execute().isEmpty()) AppEvent.AppLaunchWithoutUser
                else AppEvent.AppLaunchWithUser
            )
        }
    }

    private fun initSessionComponents() {
        // All components get the lifecycle and state buses, and only the two token components also
        // get appEventBus.
        sessionComponents.add(DatabaseSessionComponent(sessionLifeCycleEventBus, sessionStateEventBus))
        sessionComponents.add(AmityHttpClient(sessionLifeCycleEventBus, sessionStateEventBus))
        sessionComponents.add(EkoSocket(sessionLifeCycleEventBus, sessionStateEventBus))
        sessionComponents.add(AmityMqttClient(sessionLifeCycleEventBus, sessionStateEventBus))
        sessionComponents.add(TokenWatcherSessionComponent(appEventBus, sessionLifeCycleEventBus, sessionStateEventBus))
        // also adds each kept component to the list while assigning it. That way the component is
        // reachable from its field and still sits in the list in order.
        tokenRenewalSessionComponent =
            TokenRenewalSessionComponent(appEventBus, sessionLifeCycleEventBus, sessionStateEventBus)
                .also { sessionComponents.add(it) }
        sessionComponents.add(UserSettingSessionComponent(sessionLifeCycleEventBus, sessionStateEventBus))
        objectResolverEngine = ObjectResolverEngine(sessionLifeCycleEventBus, sessionStateEventBus)
            .also { sessionComponents.add(it) }
        messageSyncEngine = MessageSyncEngine(sessionLifeCycleEventBus, sessionStateEventBus)
            .also { sessionComponents.add(it) }
        markReadEngine = MarkReadEngine(sessionLifeCycleEventBus, sessionStateEventBus)
            .also { sessionComponents.add(it) }
        messageReadReceiptSyncEngine = MessageReadReceiptSyncEngine(sessionLifeCycleEventBus, sessionStateEventBus)
            .also { sessionComponents.add(it) }
        // MessagePreviewEngine is only listed, since no method here calls into it.
        sessionComponents.add(MessagePreviewEngine(sessionLifeCycleEventBus, sessionStateEventBus))
        analyticsEngine = AnalyticsEngine(sessionLifeCycleEventBus, sessionStateEventBus)
            .also { sessionComponents.add(it) }
    }

    /**
     * Each app event moves the session state as SessionStateTransformer says; an event that does
     * not apply to the current state changes nothing.
     */
    private fun observeAppEvents() {
        // The subscription is never disposed, so it lives as long as the process.
        appEventBus.observe()
            .doOnNext { event ->
                val current = sessionStateEventBus.currentEvent ?: SessionState.NotLoggedIn
                SessionStateTransformer.transform(current, event)?.let { sessionStateEventBus.publish(it) }
            }
            .subscribe()
    }

    /**
     * Each new state is passed to the components, followed by the work it calls for.
     */
    private fun observeSessionStates() {
        // distinctUntilChanged drops a state equal to the one just before it. Publishing
        // NotLoggedIn twice in a row therefore sends only one StateChange.
        sessionStateEventBus.observe()
            .distinctUntilChanged()
            .doOnNext { state ->
                sessionLifeCycleEventBus.publish(SessionLifeCycle.StateChange(state))
                // StateChange always goes out first, then the derived lifecycle step if the
                // transformer gives one. Components therefore see the new state before being told
                // to act on it.
                SessionLifeCycleTransformer.transform(state)?.let { sessionLifeCycleEventBus.publish(it) }
            }
            .subscribe()
    }

    /**
     * The handler is stored before the Builder is made. Before setup it is dropped, because the
     * renewal component is null.
     */
    fun login(userId: String, sessionHandler: SessionHandler): AmitySessionEstablisher.Builder {
        tokenRenewalSessionComponent?.sessionHandler = sessionHandler
        return AmitySessionEstablisher.Builder(appEventBus, sessionLifeCycleEventBus, userId, false)
    }

    /**
     * ManualLogout is published only after LogoutUseCase completes. If that fails, no event is
     * sent and the state does not move.
     */
    fun logout(): Completable {
        return LogoutUseCase().execute()
            .doOnComplete { appEventBus.publish(AppEvent.ManualLogout) }
    }

    fun observeSessionState(): Flowable<SessionState> = sessionStateEventBus.observe()

    fun getCurrentSessionState(): SessionState = sessionStateEventBus.currentEvent ?: SessionState.NotLoggedIn

    /**
     * The signed-in user's id; empty when no one is signed in.
     */
    fun getUserId(): String = ActiveUserIdGetUseCase().execute()

    fun resolve(id: String, referenceType: ObjectResolverEngine.Companion.ReferenceType) {
        objectResolverEngine?.resolve(id, referenceType)
    }

    fun resolve(ids: List<String>, referenceType: ObjectResolverEngine.Companion.ReferenceType) {
        objectResolverEngine?.resolve(ids, referenceType)
    }

    fun isUnreadCountEnable(): Boolean = unreadCountEnable

    fun getAnalyticsEngine(): AnalyticsEngine? = analyticsEngine

    /**
     * Before setup the emitter gets an IllegalStateException, so the caller's Completable ends in
     * error instead of never finishing. Attachment messages below behave the same way.
     */
    fun createTextMessage(message: EkoMessageEntity, emitter: CompletableEmitter) {
        messageSyncEngine?.addTextMessageJob(message, emitter)
            ?: emitter.onError(IllegalStateException("the SDK is not set up"))
    }

    fun createAttachmentMessage(message: EkoMessageEntity, emitter: CompletableEmitter, attachment: AmityMessageAttachment) {
        messageSyncEngine?.addAttachmentMessageJob(message, emitter, attachment)
            ?: emitter.onError(IllegalStateException("the SDK is not set up"))
    }

    fun markRead(subChannelId: String, segment: Int) {
        messageReadReceiptSyncEngine?.markRead(subChannelId, segment)
    }

    /**
     * Before setup, both this and stopReading give an already completed Completable.
     */
    fun startReading(subChannelId: String, channelId: String?): Completable =
        markReadEngine?.startReading(subChannelId, channelId) ?: Completable.complete()

    fun stopReading(subChannelId: String, channelId: String?): Completable =
        markReadEngine?.stopReading(subChannelId, channelId) ?: Completable.complete()

    /**
     * Lets other SDK code feed the same state machine that setup and logout use.
     */
    internal fun publishAppEvent(event: AppEvent) = appEventBus.publish(event)
}
