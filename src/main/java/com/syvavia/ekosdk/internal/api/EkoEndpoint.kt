/*
 * Resolves the HTTP, socket and MQTT base URLs from the current rows in EkoDatabase, falling back
 * to the AmityEndpoint.SG endpoints when no row exists. Each getter blocks the calling thread on
 * its database read and records the result in a cache field. observeHttpUrl supplies the stream
 * AmityHttpClient uses to reset its clients.
 */
package com.syvavia.ekosdk.internal.api

import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.model.EkoHttpUrl
import com.syvavia.ekosdk.internal.data.model.EkoMqttUrl
import com.syvavia.ekosdk.internal.data.model.EkoSocketUrl
import io.reactivex.rxjava3.core.Flowable

object EkoEndpoint {

    private var cachedHttpUrl: String = ""
    private var cachedSocketUrl: String = ""
    private var cachedMqttUrl: String = ""

    fun getHttpUrl(): String {
        // If the query completes without a row, defaultIfEmpty substitutes the SG HTTP endpoint,
        // so blockingGet always yields a URL.
        val httpUrl = EkoDatabase.get().httpUrlDao().getCurrentHttpUrl()
            .defaultIfEmpty(EkoHttpUrl.create(AmityEndpoint.SG.httpEndpoint)).blockingGet().httpUrl
        // After this line the cache always equals the value just read, so the return is the fresh
        // database value.
        if (httpUrl != cachedHttpUrl) cachedHttpUrl = httpUrl
        return cachedHttpUrl
    }

    fun observeHttpUrl(): Flowable<String> {
        // Maps each emitted row to its URL string, one emission per change reported by the DAO.
        return EkoDatabase.get().httpUrlDao().observeCurrentHttpUrl().map { it.httpUrl }
    }

    fun getSocketUrl(): String {
        val socketUrl = EkoDatabase.get().socketUrlDao().getCurrentSocketUrl()
            .defaultIfEmpty(EkoSocketUrl.create(AmityEndpoint.SG.socketEndpoint)).blockingGet().socketUrl
        if (socketUrl != cachedSocketUrl) cachedSocketUrl = socketUrl
        return cachedSocketUrl
    }

    fun getMqttUrl(): String {
        val mqttUrl = EkoDatabase.get().mqttUrlDao().getCurrentMqttUrl()
            .defaultIfEmpty(EkoMqttUrl.create(AmityEndpoint.SG.mqttEndpoint)).blockingGet().mqttUrl
        if (mqttUrl != cachedMqttUrl) cachedMqttUrl = mqttUrl
        return cachedMqttUrl
    }

}
