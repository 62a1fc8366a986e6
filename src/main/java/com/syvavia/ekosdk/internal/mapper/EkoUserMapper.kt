/*
 * Copies every field of a UserEntity into an AmityUser; map is the public entry point and the
 * private mapper does the work.
 */
package com.syvavia.ekosdk.internal.mapper

import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser

internal class EkoUserMapper {

    private fun mapper(entity: UserEntity): AmityUser {
        // A null entity description becomes an empty string, so this mapper never passes null for
        // it; every other field, nullable or not, goes through unchanged.
        return AmityUser(
            mid = entity.mid,
            userId = entity.userId,
            displayName = entity.displayName,
            roles = entity.roles,
            flagCount = entity.flagCount,
            metadata = entity.metadata,
            avatarFileId = entity.avatarFileId,
            avatarCustomUrl = entity.avatarCustomUrl,
            description = entity.description ?: "",
            createdAt = entity.createdAt,
            updatedAt = entity.updatedAt,
            isGlobalBan = entity.isGlobalBan,
            isDeleted = entity.isDeleted,
            path = entity.path,
            lastHeartbeat = entity.lastHeartbeat,
        )
    }

    fun map(entity: UserEntity): AmityUser {
        return mapper(entity)
    }
}
