/*
 * Issues network settings requests by first resolving the Retrofit service from AmityHttpClient as
 * a Single, then flatMapping into the endpoint call. Verification calls reduce the response to a
 * Completable.
 */
package com.elvivik.socialcloud.sdk.core.data.settings.network

import com.elvivik.socialcloud.sdk.core.data.settings.network.moderation.ValidateTextsRequest
import com.elvivik.socialcloud.sdk.core.data.settings.network.moderation.ValidateUrlsRequest
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.ChatSettingsDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class NetworkSettingsRemoteDataStore {

  fun getChatSettings(): Single<ChatSettingsDto> {
    return AmityHttpClient
      .get(NetworkSettingsApi::class)
      .flatMap {
        it.getChatSettings()
      }
  }

  fun validateUrls(urls: List<String>): Completable {
    // Building the request in fromCallable delays it to subscription and routes any constructor
    // exception into the error path.
    return Single.fromCallable<ValidateUrlsRequest> {
      ValidateUrlsRequest(urls)
    }.flatMapCompletable { request ->
        AmityHttpClient
          .get(NetworkSettingsApi::class)
          .flatMap {
            // ignoreElement drops the body, so completion means the call succeeded and only errors
            // carry information.
            it.validateUrls(request)
          }.ignoreElement()
    }
  }

  fun validateTexts(texts: List<String>): Completable {
    return Single.fromCallable<ValidateTextsRequest> {
      ValidateTextsRequest(texts)
    }.flatMapCompletable { request ->
        AmityHttpClient
          .get(NetworkSettingsApi::class)
          .flatMap {
            it.validateTexts(request)
          }.ignoreElement()
    }
  }
}
