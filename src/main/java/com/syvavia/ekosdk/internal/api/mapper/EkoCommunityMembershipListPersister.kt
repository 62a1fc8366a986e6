/*
 * Stores community membership DTOs by mapping them with EkoCommunityMembershipMapper and writing
 * them through the community membership DAO, using the shared persistChanges routine.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoCommunityMembershipDto
import com.syvavia.ekosdk.internal.data.UserDatabase

object EkoCommunityMembershipListPersister : EkoObjectPersister() {
    fun persist(communityMembershipDtoList: List<EkoCommunityMembershipDto>) {
        persistChanges(
            communityMembershipDtoList,
            EkoCommunityMembershipMapper.MAPPER,
            UserDatabase.get().communityMembershipDao()
        )
    }
}
