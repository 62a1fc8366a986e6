/*
 * Ties analytics to the session lifecycle. On establish it starts periodic event syncing, on token
 * expiry it stops syncing, and on destroy it stops syncing and deletes every stored analytics
 * event. Callers obtain capturers through getCapturerInstance, which hands out one shared instance
 * per capturer class for the engine's lifetime.
 */
package com.elvivik.socialcloud.sdk.core.engine.analytics

import com.elvivik.socialcloud.sdk.core.engine.analytics.capturer.ClickStoryEventCapturer
import com.elvivik.socialcloud.sdk.core.engine.analytics.capturer.ViewPostEventCapturer
import com.elvivik.socialcloud.sdk.core.engine.analytics.capturer.ViewStoryEventCapturer
import com.elvivik.socialcloud.sdk.core.session.component.SessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import kotlin.reflect.KClass

/**
 * Keeps reference to eventcapturers which have the same life cycle with sessionState (Established/TokenExpired)
 */
class AnalyticsEngine(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    private val eventCapturers = mapOf(
        ViewPostEventCapturer::class.java.name to ViewPostEventCapturer(),
        ViewStoryEventCapturer::class.java.name to ViewStoryEventCapturer(),
        ClickStoryEventCapturer::class.java.name to ClickStoryEventCapturer(),
    )

    private val eventSyncer = AnalyticsEventSyncer()

    /**
     * Looks up the capturer by Java class name, so the cast is unchecked. A class missing from the
     * map, or any session state other than Established or TokenExpired, yields null.
     */
    fun <T : Any> getCapturerInstance(clazz: KClass<T>): T? {
        return if (sessionState == SessionState.Established || sessionState == SessionState.TokenExpired) {
            eventCapturers[clazz.java.name] as T?
        } else {
            null
        }
    }

    override fun establish(account: EkoAccount) {
        eventSyncer.start()
    }

    override fun onSessionStateChange(sessionState: SessionState) {

    }

    override fun destroy() {
        eventSyncer.stop()
        eventSyncer.deleteAllAnalyticsEvents()
    }

    /**
     * Unlike destroy, this keeps the stored events, so they can be sent after a later establish
     * restarts the timers.
     */
    override fun handleTokenExpire() {
        eventSyncer.stop()
    }

}
