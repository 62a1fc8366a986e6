/*
 * Fetches chat settings and hands them to ChatSettingsQueryPersister, while validation passes
 * straight through to a new remote store created per call.
 */
package com.elvivik.socialcloud.sdk.core.data.settings.network

import com.elvivik.socialcloud.sdk.core.data.settings.network.chat.ChatSettingsQueryPersister
import com.syvavia.ekosdk.EkoObjectRepository
import io.reactivex.rxjava3.core.Completable

internal class NetworkSettingsRepository : EkoObjectRepository() {

  /**
   * Completes only after persisting finishes; a fetch error ends the chain before the persister is
   * created.
   */
  fun getChatSettings(): Completable {
    return NetworkSettingsRemoteDataStore()
      .getChatSettings()
      .flatMapCompletable { dto ->
        ChatSettingsQueryPersister().persist(dto)
      }
  }

  fun validateUrls(urls: List<String>): Completable {
    return NetworkSettingsRemoteDataStore().validateUrls(urls)
  }

  fun validateTexts(texts: List<String>): Completable {
    return NetworkSettingsRemoteDataStore().validateTexts(texts)
  }
}
