/*
 * Turns user DTOs into UserEntity objects and picks which copy of a user to keep when one is
 * already stored. MAPPER is a ready instance: its map copies each field across, and its update is
 * the interface default.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.syvavia.ekosdk.internal.api.dto.EkoUserDto

internal interface EkoUserMapper : EkoObjectMapper<EkoUserDto, UserEntity> {

    override fun update(objectOnDisk: UserEntity, objectToSave: UserEntity): UserEntity {
        // The newer or equal timestamp wins, so a tie keeps objectToSave: disk at 100 and save at
        // 100 returns objectToSave.
        return when (objectToSave.updatedAt >= objectOnDisk.updatedAt) {
            true -> objectToSave
            false -> objectOnDisk
        }
    }

    companion object {
        val MAPPER = object : EkoUserMapper {
            override fun map(dto: EkoUserDto): UserEntity {
                return UserEntity().apply {
                    userId = dto.userId
                    mid = dto.mid
                    path = dto.path
                    displayName = dto.displayName
                    roles = dto.roles
                    permissions = dto.permissions
                    avatarFileId = dto.avatarFileId
                    avatarCustomUrl = dto.avatarCustomUrl
                    description = dto.description
                    flagCount = dto.flagCount
                    metadata = dto.metadata
                    // Null flags leave the entity's own default values untouched.
                    dto.isGlobalBan?.let { isGlobalBan = it }
                    dto.isDeleted?.let { isDeleted = it }
                    createdAt = dto.createdAt
                    updatedAt = dto.updatedAt
                }
            }
        }
    }
}
