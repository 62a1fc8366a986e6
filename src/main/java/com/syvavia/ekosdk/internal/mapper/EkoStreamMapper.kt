/*
 * Converts a stored stream entity into the AmityStream model by copying each field across one to
 * one; the only renamed field is the entity's streamStatus, which becomes the model's status.
 */
package com.syvavia.ekosdk.internal.mapper

import com.elvivik.socialcloud.sdk.model.video.stream.AmityStream
import com.syvavia.ekosdk.internal.entity.EkoStreamEntity

internal class EkoStreamMapper {

    /**
     * Declared as a member extension, so it can only be called where an EkoStreamMapper is in
     * scope as a receiver, which is why map wraps it.
     */
    fun EkoStreamEntity.mapper(): AmityStream {
        return AmityStream(
            streamId = streamId,
            status = streamStatus,
            title = title,
            description = description,
            resolution = resolution,
            thumbnailImage = thumbnailImage,
            watcherData = watcherData,
            broadcasterData = broadcasterData,
            recordings = recordings,
            user = user,
            metadata = metadata,
            isDeleted = isDeleted,
            createdAt = createdAt,
            updatedAt = updatedAt
        )
    }

    fun map(entity: EkoStreamEntity): AmityStream {
        return entity.mapper()
    }
}
