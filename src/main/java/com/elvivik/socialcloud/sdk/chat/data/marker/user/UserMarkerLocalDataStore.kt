package com.elvivik.socialcloud.sdk.chat.data.marker.user

import com.syvavia.ekosdk.internal.UserMarkerEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

internal class UserMarkerLocalDataStore {

    fun saveUserMarkers(markers: List<UserMarkerEntity>): Completable {
        return Completable.fromAction {
            UserDatabase.get().userMarkerDao().save(markers)
        }
    }

    fun observeUserMarker(): Flowable<UserMarkerEntity> {
        return UserDatabase.get().userMarkerDao().get()
    }
}
