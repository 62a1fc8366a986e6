/*
 * Persists chat settings entities to the local user database.
 */
package com.elvivik.socialcloud.sdk.core.data.settings.network

import com.syvavia.ekosdk.internal.ChatSettingsEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import io.reactivex.rxjava3.core.Completable

internal class NetworkSettingsLocalDataStore {

  fun saveChatSettings(entities: List<ChatSettingsEntity>): Completable {
    // fromAction defers the DAO save until subscription, and any thrown exception becomes onError.
    return Completable.fromAction {
      UserDatabase.get().chatSettingsDao().save(entities)
    }
  }
}
