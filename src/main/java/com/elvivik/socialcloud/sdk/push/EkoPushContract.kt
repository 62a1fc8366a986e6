/*
 * Declares the storage calls the push module makes: saving each provider's device tokens and
 * telling whether a push config is registered. Every call returns a deferred Rx type, so it runs
 * only when the caller subscribes.
 */
package com.elvivik.socialcloud.sdk.push

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 * What the push module stores: the device tokens of each provider, and whether a push config
 * has been registered.
 */
interface EkoPushContract {
    fun insertBaiduApiKey(apiKey: String): Completable
    /**
     * All three Baidu values are nullable, so a caller may pass a partial registration.
     */
    fun updateBaiduToken(token: String?, userId: String?, channelId: String?): Completable
    fun insertFcmToken(fcmToken: String): Completable
    /**
     * Returns a Flowable, so callers can keep following the registered state instead of reading it
     * once.
     */
    fun hasRegisteredConfig(): Flowable<Boolean>
}
