/*
 * Keeps the server's push registration for this device in step with the locally stored FCM and
 * Baidu tokens, the accounts' push configs and the current API key. Creating the object starts a
 * background subscription that merges one stream per provider. Each of those streams joins the
 * token table, every account's push config and the API key, and the subscription picks an action
 * for each new combination. When both providers have a token, FCM is preferred and the Baidu
 * registration may be removed first; otherwise the provider holding a token is registered or
 * unregistered according to its config state. Each network call swallows its own errors, so a
 * failed call does not end the subscription, while the public methods only write tokens to, or
 * read flags from, the database.
 */
package com.syvavia.ekosdk.internal.push

import android.util.Pair
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.push.EkoPushContract
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.EkoNotificationApi
import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceForPushNotificationRequest
import com.syvavia.ekosdk.internal.api.http.request.UnregisterDeviceForPushNotificationRequest
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.model.EkoApiKey
import com.syvavia.ekosdk.internal.data.model.EkoBaiduToken
import com.syvavia.ekosdk.internal.data.model.EkoFcmToken
import com.syvavia.ekosdk.internal.data.model.EkoPushConfig
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Implements the push contract by storing tokens through DAO calls and, as a side effect of
 * construction, sending registration calls to the notification API based on the stored state.
 */
internal class EkoPushContractImpl : EkoPushContract {

    /**
     * Fully qualified class name, used as the tag for the info-level request and response logs.
     */
    private val TAG = javaClass.name

    /**
     * Each new instance starts its own background pipeline at construction time, before any public
     * method is called.
     */
    init {
        initPushService()
    }

    companion object {
        /**
         * Stream of the current API key, joined into both provider streams; its apiKey value is
         * passed with every register and unregister call.
         */
        private fun getApiKey() = EkoDatabase.get().apiKeyDao().getCurrentApiKeyFlowable()
    }

    /**
     * The apiKey string of each constant is passed as the provider argument when a registration
     * request is built, so FCM and Baidu registrations are told apart by it.
     */
    enum class Provider(val apiKey: String) {
        FCM("fcm"),
        BAIDU("baidu")
    }

    /**
     * Both provider streams are seeded with an all-null placeholder so combineLatest can emit as
     * soon as either real source emits, and skip(1) drops the first pair, made of two
     * placeholders. For example, if only the FCM stream has delivered data, the pair is (FCM data,
     * Baidu placeholder) and the FCM-only branch handles it.
     */
    private fun initPushService() {
        Flowable
            .combineLatest(
                initFcm().startWithItem(TokenConfigAndApiKey<EkoFcmToken>(null, null, null)),
                initBaidu().startWithItem(TokenConfigAndApiKey<EkoBaiduToken>(null, null, null)),
                BiFunction<TokenConfigAndApiKey<EkoFcmToken>, TokenConfigAndApiKey<EkoBaiduToken>, Pair<TokenConfigAndApiKey<EkoFcmToken>, TokenConfigAndApiKey<EkoBaiduToken>>>
                { fcmConfig, baiduConfig -> Pair(fcmConfig, baiduConfig) }
            )
            .skip(1) // skip default start value to solve CombineLatest init only one source data.
            .flatMapCompletable { configPair ->
                AmityLog.e("fcm: ${configPair.first.config?.state?.apiKey ?: "null"} token:${configPair.first.token?.token ?: "null"}")
                AmityLog.e("baidu: ${configPair.second.config?.state?.apiKey ?: "null"} token:${configPair.second.token?.token ?: "null"}")
                // A placeholder has a null token, so token presence decides the branch. After
                // skip(1), the else branch therefore runs only when the Baidu stream has delivered
                // a real, filtered item.
                when {
                    // Both providers have data: FCM takes precedence, and Baidu is unregistered
                    // whenever FCM is being registered.
                    configPair.first.token != null && configPair.second.token != null ->
                        prioritizeFcmToken(
                            configPair.first,
                            configPair.second
                        )
                    configPair.first.token != null -> handleFcmToken(configPair.first)
                    else -> handleBaiduToken(configPair.second)
                }
            }
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Emits only after the FCM token, a push config and the API key have each emitted at least
     * once, then again whenever any of them changes; repeated equal tokens are dropped before
     * combining.
     */
    private fun initFcm(): Flowable<TokenConfigAndApiKey<EkoFcmToken>> {
        return Flowable.combineLatest(
            EkoDatabase.get().fcmTokenDao().getFcmToken()
                .distinctUntilChanged { oldToken, newToken -> oldToken == newToken },
            getPushConfig(),
            getApiKey(),
            Function3<EkoFcmToken, EkoPushConfig, EkoApiKey, TokenConfigAndApiKey<EkoFcmToken>> { token, config, apiKey ->
                TokenConfigAndApiKey<EkoFcmToken>(token, config, apiKey)
            }
        )
    }

    /**
     * Same combination as initFcm, but an item passes only when the stored Baidu token has both a
     * userId and a channelId, so a row lacking either never reaches registration.
     */
    private fun initBaidu(): Flowable<TokenConfigAndApiKey<EkoBaiduToken>> {
        return Flowable.combineLatest(
            EkoDatabase.get().baiduTokenDao().getBaiduToken()
                .distinctUntilChanged { oldToken, newToken -> oldToken == newToken },
            getPushConfig(),
            getApiKey(),
            Function3<EkoBaiduToken, EkoPushConfig, EkoApiKey, TokenConfigAndApiKey<EkoBaiduToken>> { token, config, apiKey ->
                TokenConfigAndApiKey<EkoBaiduToken>(token, config, apiKey)
            }
        ).filter { it.token?.userId != null && it.token?.channelId != null }
    }

    private fun prioritizeFcmToken(
        fcmConfig: TokenConfigAndApiKey<EkoFcmToken>,
        baiduConfig: TokenConfigAndApiKey<EkoBaiduToken>
    ): Completable {
        // A REGISTERED FCM config triggers two calls: Baidu is unregistered with the Baidu
        // config's user and device ids, then FCM is registered with the FCM token.
        return if (fcmConfig.config?.state == EkoPushConfig.State.REGISTERED) {
            val request = RegisterDeviceForPushNotificationRequest.create(
                fcmConfig.config?.userId,
                fcmConfig.config?.deviceId,
                fcmConfig.token?.token!!,
                Provider.FCM.apiKey
            )
            val unregisterRequest = UnregisterDeviceForPushNotificationRequest.create(
                baiduConfig.config?.userId,
                baiduConfig.config?.deviceId
            )
            // The unregister call finishes before registration starts. A failed Baidu unregister
            // is turned into completion, so FCM registration still runs in that case.
            AmityHttpClient.get(EkoNotificationApi::class)
                .flatMap {
                    it.unregisterNotificationToken(baiduConfig.apiKey!!.apiKey, unregisterRequest)
                }
                .ignoreElement()
                .onErrorComplete()
                .andThen(AmityHttpClient.get(EkoNotificationApi::class)
                    .flatMap {
                        it.registerNotificationToken(
                            fcmConfig.apiKey!!.apiKey, request
                        )
                    }
                    .doOnSuccess { response ->
                        AmityLog.tag(TAG).i(
                            String.format("fcm response:%s", Gson().toJson(response))
                        )
                    }
                    .ignoreElement()
                    .onErrorComplete()
                ).onErrorComplete()
        } else {
            // Any other FCM state unregisters FCM only; the Baidu registration is left as it is,
            // and unlike handleFcmToken no local config is cleared.
            val request = UnregisterDeviceForPushNotificationRequest.create(
                fcmConfig.config!!.userId,
                fcmConfig.config!!.deviceId
            )
            AmityLog.tag(TAG).i(
                String.format("fcm un-registration request:%s", Gson().toJson(request))
            )
            AmityHttpClient.get(EkoNotificationApi::class)
                .flatMap {
                    it.unregisterNotificationToken(fcmConfig.apiKey!!.apiKey, request)
                }
                .doOnSuccess { response ->
                    AmityLog.tag(TAG).i(String.format("fcm response:%s", Gson().toJson(response)))
                }
                .ignoreElement()
                .onErrorComplete()
        }
    }

    /**
     * Registers the FCM token when its config is REGISTERED and unregisters it otherwise.
     */
    private fun handleFcmToken(fcmConfig: TokenConfigAndApiKey<EkoFcmToken>): Completable {
        return if (fcmConfig.config!!.state == EkoPushConfig.State.REGISTERED) {
            val request = RegisterDeviceForPushNotificationRequest.create(
                fcmConfig.config!!.userId,
                fcmConfig.config!!.deviceId,
                fcmConfig.token!!.token,
                Provider.FCM.apiKey
            )
            AmityLog.tag(TAG).i(String.format("fcm registration request:%s", Gson().toJson(request)))
            AmityHttpClient.get(EkoNotificationApi::class)
                .flatMap {
                    it.registerNotificationToken(fcmConfig.apiKey!!.apiKey, request)
                }
                .doOnSuccess { response ->
                    AmityLog.tag(TAG).i(String.format("fcm response:%s", Gson().toJson(response)))
                }
                .ignoreElement()
                .onErrorComplete()
        } else {
            // Read once here for the cleanup step that runs after the API call.
            val userId = fcmConfig.config!!.userId
            val request = UnregisterDeviceForPushNotificationRequest.create(
                fcmConfig.config!!.userId,
                fcmConfig.config!!.deviceId
            )
            AmityLog.tag(TAG).i(
                String.format("fcm un-registration request:%s", Gson().toJson(request))
            )
            AmityHttpClient.get(EkoNotificationApi::class)
                .flatMap {
                    it.unregisterNotificationToken(fcmConfig.apiKey!!.apiKey, request)
                }
                .doOnSuccess { response ->
                    AmityLog.tag(TAG).i(
                        String.format("fcm response:%s", Gson().toJson(response))
                    )
                }
                .ignoreElement()
                .andThen(Completable.fromAction {
                    // Runs only after the unregister call succeeds, because onErrorComplete sits
                    // after andThen: a failed call skips this cleanup and the error is then
                    // swallowed.
                    EkoDatabase.get().pushConfigDao()
                        .clearUnregisteredPushConfigForUser(userId)
                })
                .onErrorComplete()
        }
    }

    private fun handleBaiduToken(baiduConfig: TokenConfigAndApiKey<EkoBaiduToken>): Completable {
        return if (baiduConfig.config!!.state == EkoPushConfig.State.REGISTERED) {
            // Baidu registration sends the token, userId and channelId together as one JSON
            // string, in the request slot that holds the plain token for FCM.
            val baiduJson = Gson().toJson(
                RegisterDeviceForPushNotificationRequest.BaiduToken(
                    baiduConfig.token!!.token,
                    baiduConfig.token!!.userId,
                    baiduConfig.token!!.channelId
                )
            )
            val request = RegisterDeviceForPushNotificationRequest.create(
                baiduConfig.config!!.userId,
                baiduConfig.config!!.deviceId,
                baiduJson,
                Provider.BAIDU.apiKey
            )
            AmityLog.tag(TAG).i(String.format("baidu registration request:%s", Gson().toJson(request)))
            AmityHttpClient.get(EkoNotificationApi::class)
                .flatMap {
                    it.registerNotificationToken(baiduConfig.apiKey!!.apiKey, request)
                }
                .doOnSuccess { response ->
                    AmityLog.tag(TAG).i(String.format("baidu response:%s", Gson().toJson(response)))
                }
                .ignoreElement()
                .onErrorComplete()
        } else {
            // Unregistering needs only the user and device ids from the config, not the token.
            val request = UnregisterDeviceForPushNotificationRequest.create(
                baiduConfig.config!!.userId,
                baiduConfig.config!!.deviceId
            )
            AmityLog.tag(TAG).i(
                String.format("baidu un-registration request:%s", Gson().toJson(request))
            )
            AmityHttpClient.get(EkoNotificationApi::class)
                .flatMap {
                    it.unregisterNotificationToken(baiduConfig.apiKey!!.apiKey, request)
                }
                .doOnSuccess { response ->
                    AmityLog.tag(TAG).i(
                        String.format("baidu response:%s", Gson().toJson(response))
                    )
                }
                .ignoreElement()
                .onErrorComplete()
        }
    }

    /**
     * Lazy: the insert happens on subscription, on whatever scheduler the caller subscribes with.
     */
    override fun insertBaiduApiKey(apiKey: String): Completable {
        return Completable.fromAction {
            EkoDatabase.get()
                .baiduTokenDao()
                .insertOrUpdate(EkoBaiduToken(apiKey))
        }
    }

    /**
     * Writes the three Baidu fields in one update; initBaidu lets an item through only once userId
     * and channelId are both non-null.
     */
    override fun updateBaiduToken(token: String?, userId: String?, channelId: String?): Completable {
        return Completable.fromAction {
            EkoDatabase.get()
                .baiduTokenDao()
                .updateToken(token, userId, channelId)
        }
    }

    /**
     * Also lazy. If the stored token equals the previous one, it is dropped by the
     * distinctUntilChanged in initFcm.
     */
    override fun insertFcmToken(fcmToken: String): Completable {
        return Completable.fromAction { EkoDatabase.get().fcmTokenDao().insert(EkoFcmToken(fcmToken)) }
    }

    /**
     * Passes the DAO's flowable through unchanged; what counts as registered is decided by the DAO
     * query.
     */
    override fun hasRegisteredConfig(): Flowable<Boolean> {
        return EkoDatabase.get()
            .pushConfigDao()
            .hasRegisteredConfig()
    }

    /**
     * Merges the push-config streams of all accounts into one stream. distinct remembers every
     * userId it has seen for the life of the stream, so if the account list emits [A, B] and then
     * [A, B, C], only C gets a new subscription. The key selector in distinctUntilChanged is the
     * config itself, so an equal repeat from the same user is dropped. Configs from different
     * users interleave, and the combineLatest callers use whichever arrived last.
     */
    private fun getPushConfig(): Flowable<EkoPushConfig> =
        EkoDatabase.get().accountDao().getAll()
            .flatMapIterable { accounts -> accounts }
            .distinct { account -> account.userId }
            .flatMap { account ->
                EkoDatabase.get().pushConfigDao().getPushConfig(account.userId)
                    .distinctUntilChanged { config -> config }
            }

    /**
     * Mutable holder for one provider's latest token, config and API key; all-null instances serve
     * as the startWithItem placeholders.
     */
    inner class TokenConfigAndApiKey<TOKEN>(
        var token: TOKEN?,
        var config: EkoPushConfig?,
        var apiKey: EkoApiKey?
    )
}
