/*
 * Stores sub channel markers and the user's sub channel markers, and reads, saves and deletes the
 * unread info of each sub channel in the local database.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.subchannel

import com.syvavia.ekosdk.internal.SubChannelMarkerEntity
import com.syvavia.ekosdk.internal.SubChannelUnreadInfoEntity
import com.syvavia.ekosdk.internal.UserSubChannelMarkerEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import io.reactivex.rxjava3.core.Completable

internal class SubChannelMarkerLocalDataStore {

    /**
     * Both marker saves are deferred and write only when the Completable is subscribed.
     */
    fun saveSubChannelMarkers(markers: List<SubChannelMarkerEntity>): Completable {
        return Completable.fromAction {
            UserDatabase.get().subChannelMarkerDao().save(markers)
        }
    }

    fun saveUserSubChannelMarkers(markers: List<UserSubChannelMarkerEntity>): Completable {
        return Completable.fromAction {
            UserDatabase.get().userSubChannelMarkerDao().save(markers)
        }
    }

    /**
     * The unread info calls, unlike the marker saves, run at once on the caller's thread. A null
     * result means no unread info is stored for the sub channel.
     */
    fun getSubChannelUnreadInfo(subChannelId: String): SubChannelUnreadInfoEntity? {
        return UserDatabase.get().subChannelUnreadInfoDao().getByIdNow_2(subChannelId)
    }

    fun saveSubChannelUnreadInfo(unreadInfos: List<SubChannelUnreadInfoEntity>) {
        UserDatabase.get().subChannelUnreadInfoDao().save(unreadInfos)
    }

    fun deleteUnreadInfoBySubChannelId(subChannelId: String) {
        UserDatabase.get().subChannelUnreadInfoDao().deleteById(subChannelId)
    }
}
