/*
 * Maps a membership DTO into a CommunityMembershipEntity and resolves conflicts with a stored
 * copy. MAPPER requires both a user id and a community id. It then copies the fields, setting user
 * id, roles and permissions through setter methods. The update override keeps the entity with the
 * later or equal updatedAt.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityMembershipDto
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity

interface EkoCommunityMembershipMapper : EkoObjectMapper<EkoCommunityMembershipDto, CommunityMembershipEntity> {
    companion object {
        val MAPPER = object : EkoCommunityMembershipMapper {
            override fun map(dto: EkoCommunityMembershipDto): CommunityMembershipEntity {
                // If either id is null or empty, AmityException is thrown with AmityError.UNKNOWN,
                // so no partial membership is built.
                if (dto.userId.isNullOrEmpty() || dto.communityId.isNullOrEmpty()) {
                    throw AmityException.create(
                        "Fail to persist community membership",
                        null,
                        AmityError.UNKNOWN
                    )
                } else {
                    return CommunityMembershipEntity().apply {
                        id = dto.id
                        communityId = dto.communityId
                        channelId = dto.channelId
                        // The !! cannot throw here, because the check above already rejected a
                        // null userId.
                        setUserId(dto.userId!!)
                        communityMembership = dto.communityMembership
                        metadata = dto.metadata
                        isBanned = dto.isBanned
                        createdAt = dto.createdAt
                        updatedAt = dto.updatedAt
                        // Roles and permissions go through setters rather than plain property
                        // assignment.
                        setRoles(dto.roles)
                        setPermissions(dto.permissions)
                    }
                }
            }
        }
    }

    /**
     * Incoming wins on ties: both at 10:00 returns objectToSave, and incoming at 09:59 returns
     * objectOnDisk. A null updatedAt on either side throws.
     */
    override fun update(
        objectOnDisk: CommunityMembershipEntity,
        objectToSave: CommunityMembershipEntity
    ): CommunityMembershipEntity {
        return if (objectToSave.updatedAt!!.isAfter(objectOnDisk.updatedAt!!)
            || objectToSave.updatedAt!!.isEqual(objectOnDisk.updatedAt!!)
        ) {
            objectToSave
        } else {
            objectOnDisk
        }
    }
}
