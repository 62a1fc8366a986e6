/*
 * Builds and caches Retrofit service proxies for the HTTP API, keyed by the service interface's
 * class name. Services outside apiKeyRequiredApis need an established session and use a client
 * carrying AmityErrorInterceptor; the listed services use a plain client. All clients, Retrofits
 * and proxies live in the companion, so every instance shares them. An instance must be
 * constructed before the first authenticated proxy is built, because its init sets the event bus
 * the interceptor takes. Session-state changes are copied into the companion, and each HTTP
 * endpoint emission clears every cache so the next get() rebuilds against the new URL.
 */
package com.syvavia.ekosdk.internal.api

import com.elvivik.socialcloud.sdk.AmityOkHttp
import com.elvivik.socialcloud.sdk.core.data.session.SessionApi
import com.elvivik.socialcloud.sdk.core.session.SessionError
import com.elvivik.socialcloud.sdk.core.session.component.SessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.infra.retrofit.conveter.Rx3ErrorHandlingCallAdapterFactory
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.internal.api.http.AmityErrorInterceptor
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.reflect.KClass
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AmityHttpClient(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    companion object {

        /**
         * Maps a class name to its proxy. get and the endpoint reset both access it under
         * synchronized(apiMap).
         */
        private val apiMap = mutableMapOf<String, Any>()
        private var retrofit: Retrofit? = null
        private var authRetrofit: Retrofit? = null
        private var okHttpClient: OkHttpClient? = null
        private var authOkHttpClient: OkHttpClient? = null // With Auth and Error Interceptor
        /**
         * Set only in init. getAuthOkHttpClient throws UninitializedPropertyAccessException if it
         * runs before any instance exists.
         */
        private lateinit var companionSessionStateEventBus: SessionStateEventBus
        private var companionSessionState: SessionState = SessionState.NotLoggedIn
        /**
         * Only the classes named here skip the session check and the interceptor; every other
         * class counts as authenticated.
         */
        private val apiKeyRequiredApis = setOf(
            SessionApi::class.java.name,
            EkoNotificationApi::class.java.name

        )

        @Deprecated("Use get() instead")
        fun notification(): EkoNotificationApi {
            // EkoNotificationApi is in apiKeyRequiredApis, so it passes no session check, and
            // blockingGet only waits for the cache lookup or the proxy creation.
            return get(EkoNotificationApi::class).blockingGet()
        }

        fun <T : Any> get(clazz: KClass<T>): Single<T> {
            // The session check runs before the cache lookup. An already cached authenticated
            // proxy is therefore still refused, with SessionError built from the current state,
            // once the session leaves Established.
            if (requiresAuthentication(clazz)) {
                if (companionSessionState !is SessionState.Established) {
                    return Single.error(SessionError.fromState(companionSessionState))
                }
            }
            val key = clazz.java.name
            return synchronized(apiMap) { if (apiMap.containsKey(key)) {
                // The unchecked cast holds because each key is the name of the class its proxy was
                // created from.
                val v = apiMap[key] as T
                Single.just(v)
            } else {
                val v = createApi(clazz)
                apiMap[key] = v
                Single.just(v)
            } }
        }

        inline fun <reified T : Any> get(): Single<T> = get(T::class)

        private fun <T : Any> createApi(type: KClass<T>): T {
            // Authenticated types are created on authRetrofit and all others on the plain
            // Retrofit. Both are built lazily from inside the apiMap lock held by get.
            return if (requiresAuthentication(type)) {
                getAuthRetrofit().create(type.java)
            } else {
                getRetrofit().create(type.java)
            }
        }

        private fun getRetrofit(): Retrofit {
            if (retrofit == null) {
                val endPoint = EkoEndpoint.getHttpUrl()
                retrofit = createRetrofit(endPoint, getOkHttpClient())
            }
            return retrofit!!
        }

        private fun getAuthRetrofit(): Retrofit {
            if (authRetrofit == null) {
                val endPoint = EkoEndpoint.getHttpUrl()
                authRetrofit = createRetrofit(endPoint, getAuthOkHttpClient())
            }
            return authRetrofit!!
        }

        private fun getOkHttpClient(): OkHttpClient {
            if (okHttpClient == null) {
                okHttpClient = AmityOkHttp.newBuilder().build()
            }
            return okHttpClient!!
        }

        private fun getAuthOkHttpClient(): OkHttpClient {
            if (authOkHttpClient == null) {
                // The interceptor takes companionSessionStateEventBus, so this client can only be
                // built after an instance's init has run.
                authOkHttpClient = AmityOkHttp.newBuilder()
                    .addNetworkInterceptor(AmityErrorInterceptor(companionSessionStateEventBus))
                    .build()
            }
            return authOkHttpClient!!
        }

        private fun createRetrofit(endPoint: String, httpClient: OkHttpClient): Retrofit {
            // Both Retrofits share the base URL, the RxJava3 error-handling call adapter and the
            // SDK's Gson converter, and differ only in the OkHttp client.
            return Retrofit.Builder()
                .baseUrl(endPoint)
                .client(httpClient)
                .addCallAdapterFactory(Rx3ErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(EkoGson.get()))
                .build()
        }

        private fun <T : Any> requiresAuthentication(type: KClass<T>): Boolean {
            // For example, SessionApi yields false, and any interface not in the set yields true.
            return type.java.name !in apiKeyRequiredApis
        }
    }

    override fun onSessionStateChange(sessionState: SessionState) {
        // This is a shared static written from an instance, so the most recent notification from
        // any instance decides what get() allows.
        companionSessionState = sessionState
        AmityLog.e("SSM3", "AmityHttpClient onSessionStateChange: $companionSessionState")
    }

    override fun establish(account: EkoAccount) {
        AmityLog.e("SSM3", "AmityHttpClient establish")
    }

    override fun destroy() {
        AmityLog.e("SSM3", "AmityHttpClient destroy")
        cancelAllRequests()
    }

    override fun handleTokenExpire() {
        cancelAllRequests()
    }

    private fun cancelAllRequests() {
        // Only the authenticated client's dispatcher is cancelled; calls on the plain client keep
        // running. The local copy keeps the null check and the call on the same object.
        val authClient = authOkHttpClient
        authClient?.dispatcher?.cancelAll()
    }

    private fun observeEndpointChanges() {
        EkoEndpoint.observeHttpUrl() // This should emit everytime when there is config /endpoint changes for HTTP
            .doOnNext { synchronized(apiMap) {
                retrofit = null
                authRetrofit = null
                okHttpClient = null
                authOkHttpClient = null
                apiMap.clear()
            } }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    init {
        // Starts the endpoint observer, then copies this instance's current state and event bus
        // into the companion for get() and the authenticated client.
        observeEndpointChanges()
        companionSessionState = sessionState
        companionSessionStateEventBus = this.sessionStateEventBus
    }
}
