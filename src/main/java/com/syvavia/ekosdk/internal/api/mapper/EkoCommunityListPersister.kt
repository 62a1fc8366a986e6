/*
 * Maps community DTOs with EkoCommunityMapper and hands them to persistChanges with the community
 * DAO, without the runInTransaction wrapper used by the category persister.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoCommunityDto
import com.syvavia.ekosdk.internal.data.UserDatabase

object EkoCommunityListPersister : EkoObjectPersister() {
    fun persist(dtoList: List<EkoCommunityDto>) {
        persistChanges(dtoList, EkoCommunityMapper.MAPPER, UserDatabase.get().communityDao())
    }
}
