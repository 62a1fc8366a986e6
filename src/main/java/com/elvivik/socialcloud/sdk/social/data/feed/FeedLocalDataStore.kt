/*
 * Writes feed entities to the user database through its feed DAO.
 */
package com.elvivik.socialcloud.sdk.social.data.feed

import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.FeedEntity
import io.reactivex.rxjava3.core.Completable

class FeedLocalDataStore {
    /**
     * Nothing is saved until the returned Completable is subscribed.
     */
    fun saveFeeds(feeds: List<FeedEntity>): Completable {
        return Completable.fromAction {
            UserDatabase.get().feedDao().save(feeds)
        }
    }
}
