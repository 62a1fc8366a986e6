/*
 * Wraps database access to the stored API key and account records. Some calls run on the caller's
 * thread, while updateAccount is deferred to the io scheduler.
 */
package com.elvivik.socialcloud.sdk.core.data.session

import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import com.syvavia.ekosdk.internal.data.model.EkoApiKey

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

internal class SessionLocalDataStore() {

    fun getApiKey(): Single<EkoApiKey> {
        return EkoDatabase.get().apiKeyDao().currentApiKeySingle
    }

    /**
     * Runs synchronously on the caller's thread, as does logoutAccount.
     */
    fun activateAccount(userId: String): EkoAccount {
        return EkoDatabase.get().accountDao().activateAccount(userId)
    }

    fun updateAccount(account: EkoAccount): Completable {
        // Nothing is written until the Completable is subscribed to.
        return Completable.fromAction {
            EkoDatabase.get()
                    .accountDao()
                    .update(account)
        }.subscribeOn(Schedulers.io())
    }

    fun logoutAccount(userId: String) {
        EkoDatabase.get().accountDao().logoutAccount(userId)
    }

    /**
     * Blocks the calling thread until the io-thread read finishes.
     */
    fun getActiveUserId(): String {
        // Keeps its empty initial value when there is no current account or its userId is null.
        var userId = ""
        Completable.fromCallable {
            EkoDatabase.get().accountDao().currentAccountNow?.let { it.userId?.let { activeUserId -> userId = activeUserId } }
        }.subscribeOn(Schedulers.io()).blockingAwait()
        return userId
    }

    fun getCurrentAccount(): EkoAccount? = EkoDatabase.get().accountDao().currentAccountNow

}
