/*
 * Records the device's push registration state in the local database. The current account supplies
 * the row's key, and each write runs on the IO scheduler.
 */
package com.elvivik.socialcloud.sdk.core.data.notification.device

import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.model.EkoPushConfig

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class DeviceNotificationLocalDataStore {
    fun register(): Completable {
        // The config row is built from the current account's userId and deviceId. If that account
        // lookup errors, register errors too and nothing is inserted.
        return EkoDatabase.get().accountDao().getCurrentAccountSingle()
            .flatMapCompletable { acc ->
                Completable.fromAction {
                    EkoDatabase.get().pushConfigDao().insert(
                        EkoPushConfig(
                            acc.userId,
                            acc.deviceId,
                            EkoPushConfig.State.REGISTERED
                        )
                    )
                }
            }.subscribeOn(Schedulers.io())
    }

    fun unregisterAll(): Completable {
        return Completable.fromAction {
            EkoDatabase.get()
                .pushConfigDao().unregisterAll()
        }.subscribeOn(Schedulers.io())
    }
}
