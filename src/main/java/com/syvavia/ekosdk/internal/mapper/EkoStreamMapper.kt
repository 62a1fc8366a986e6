package com.syvavia.ekosdk.internal.mapper

import com.elvivik.socialcloud.sdk.model.video.stream.AmityStream
import com.syvavia.ekosdk.internal.entity.EkoStreamEntity

internal class EkoStreamMapper {

    /**
     * Field names differ between entity and model: watcherData becomes rtmpUrl and broadcasterData
     * becomes rtcUrl, so renames on either side must keep this pairing.
     */
    fun EkoStreamEntity.mapper(): AmityStream {
        return AmityStream(
            streamId = streamId,
            status = streamStatus,
            title = title,
            description = description,
            resolution = resolution,
            thumbnailImage = thumbnailImage,
            rtmpUrl = watcherData,
            rtcUrl = broadcasterData,
            recordings = recordings,
            user = user,
            metadata = metadata,
            isDeleted = isDeleted,
            createdAt = createdAt,
            updatedAt = updatedAt
        )
    }

    /**
     * Wraps the extension so callers need no receiver scope for this mapper.
     */
    fun map(entity: EkoStreamEntity): AmityStream {
        return entity.mapper()
    }
}
