/*
 * Saves stream DTOs through the stream mapper and stream DAO, and returns at once on a null list.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoStreamDto
import com.syvavia.ekosdk.internal.data.UserDatabase
import kotlin.jvm.JvmStatic

object EkoStreamListPersister : EkoObjectPersister() {
    @JvmStatic fun persist(streamDtoList: List<EkoStreamDto>?) {
        if (streamDtoList == null) return
        val db = UserDatabase.get()
        // This call is not wrapped in runInTransaction here, unlike the feed, file and user
        // persisters.
        persistChanges(streamDtoList, EkoStreamEntityMapper.MAPPER, db.streamDao())
    }
}
