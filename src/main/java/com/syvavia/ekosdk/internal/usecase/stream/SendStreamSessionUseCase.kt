/*
 * Uploads stream session records with the current stored API key and tracks their sync state in
 * StreamSessionRepository. Sessions are marked syncing before the request, then synced on
 * completion or failed on any error. An overload can wait for the network by polling once a
 * second, and the instance counts offline polls across calls.
 */
package com.syvavia.ekosdk.internal.usecase.stream

import com.elvivik.socialcloud.sdk.entity.video.stream.EkoStreamSessionEntity
import com.syvavia.ekosdk.AmityNetworkUtils
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.EkoStreamApi
import com.syvavia.ekosdk.internal.api.http.request.StreamSessionRequestCreator
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.model.EkoApiKey
import com.syvavia.ekosdk.internal.repository.stream.StreamSessionRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import java.util.concurrent.TimeUnit

internal class SendStreamSessionUseCase {
    /**
     * Counts polls that found no network; it lives as long as the instance, so the count carries
     * across calls.
     */
    private var retryCount = 0

    /**
     * Sends sessions using the current API key, then marks them synced on success or failed on
     * error. With no stored key the lookup fails, so nothing is sent and the sessions are marked
     * failed.
     */
    fun execute(streamSessions: List<EkoStreamSessionEntity>): Completable {
        return getApiKey()
            .toSingle()
            .flatMapCompletable { sendToServer(it.apiKey, streamSessions) }
            .doOnComplete { markAsSynced(streamSessions) }
            .doOnError { markAsFailed(streamSessions) }
    }

    fun execute(
        streamSessions: List<EkoStreamSessionEntity>,
        requireNetwork: Boolean
    ): Completable {
        // An empty list completes at once, with no key lookup, request or state change.
        if (streamSessions.isEmpty()) return Completable.complete()
        return when (requireNetwork) {
            false -> execute(streamSessions)

            // Checks the network every second and sends on the first tick where it is available;
            // with requireNetwork false the send happens immediately.
            true -> Flowable.interval(1, TimeUnit.SECONDS)
                .filter { shouldSend() }
                .takeUntil { retryCount >= 60 }
                .firstOrError()
                .flatMapCompletable { execute(streamSessions) }
        }
    }

    private fun shouldSend(): Boolean {
        val networkAvailable = AmityNetworkUtils.isNetworkAvailable()
        if (!networkAvailable) retryCount++
        return networkAvailable
    }

    private fun getApiKey(): Maybe<EkoApiKey> {
        return EkoDatabase.get().apiKeyDao().getCurrentApiKey()
    }

    private fun sendToServer(
        apiKey: String,
        streamSessions: List<EkoStreamSessionEntity>
    ): Completable {
        // Runs once the key is found and before the HTTP client is obtained, so the sessions stay
        // marked syncing until doOnComplete or doOnError updates them.
        StreamSessionRepository().markAsSyncing(streamSessions)
        val request = StreamSessionRequestCreator(streamSessions).create()
        return AmityHttpClient.get(EkoStreamApi::class)
            .flatMapCompletable { it.sendStreamSession(apiKey, request) }
    }

    private fun markAsSynced(streamSessions: List<EkoStreamSessionEntity>) {
        StreamSessionRepository().markAsSynced(streamSessions)
    }

    private fun markAsFailed(streamSessions: List<EkoStreamSessionEntity>) {
        StreamSessionRepository().markAsFailed(streamSessions)
    }
}
