/*
 * Writes a list of feed DTOs to the user database inside one transaction, converting each one with
 * the feed mapper before it is saved.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoFeedDto
import com.syvavia.ekosdk.internal.data.UserDatabase

object EkoFeedListPersister : EkoObjectPersister() {

    fun persist(feedDtoList: List<EkoFeedDto>) {
        val db = UserDatabase.get()
        db.runInTransaction {
            persistChanges(feedDtoList, EkoFeedMapper.MAPPER, db.feedDao())
        }
    }

}
