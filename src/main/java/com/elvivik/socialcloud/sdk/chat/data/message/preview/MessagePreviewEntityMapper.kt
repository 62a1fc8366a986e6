/*
 * Converts chat message previews between network DTOs, intermediate MessagePreview/SubChannelInfo
 * models and the stored MessagePreviewEntity. DTOs are first turned into MessagePreview and
 * SubChannelInfo by the toMessagePreview and toSubChannelInfo overloads.
 * mapSubChannelInfoToMessagePreview then pairs each preview with its sub-channel by subChannelId.
 * map turns each pair into one entity that combines preview fields with the sub-channel name and
 * update time.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.preview

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoMessageDto
import com.syvavia.ekosdk.internal.api.dto.MessagePreviewDto
import com.syvavia.ekosdk.internal.api.dto.SubChannelDto
import com.syvavia.ekosdk.internal.api.dto.SubChannelInfoDto
import com.syvavia.ekosdk.internal.data.model.MessagePreview
import com.syvavia.ekosdk.internal.data.model.MessagePreviewEntity
import com.syvavia.ekosdk.internal.data.model.SubChannelInfo

internal class MessagePreviewEntityMapper : EntityMapper<Pair<MessagePreview, SubChannelInfo>, MessagePreviewEntity>() {

    override fun map(list: List<Pair<MessagePreview, SubChannelInfo>>) = list.map(::map)

    /**
     * Any preview with no SubChannelInfo of the same subChannelId is dropped, so the result can be
     * shorter than messagePreviews. If several infos share an id, the first in the list is used.
     */
    fun mapSubChannelInfoToMessagePreview(messagePreviews: List<MessagePreview>, subChannelInfos: List<SubChannelInfo>): List<Pair<MessagePreview, SubChannelInfo>> {
        return messagePreviews.mapNotNull { messagePreview ->
            val subChannelInfo = subChannelInfos.firstOrNull { subChannelInfo ->
                subChannelInfo.subChannelId == messagePreview.subChannelId
            }
            // Returning null here is what makes mapNotNull drop an unmatched preview rather than
            // pair it with missing sub-channel data.
            if (subChannelInfo != null) messagePreview to subChannelInfo else null
        }
    }

    /**
     * Only subChannelName and subChannelUpdatedAt come from the SubChannelInfo; every other field
     * comes from the MessagePreview.
     */
    fun map(data: Pair<MessagePreview, SubChannelInfo>) = MessagePreviewEntity(
        messagePreviewId = data.first.messagePreviewId,
        dataType = data.first.dataType,
        data = data.first.data,
        channelId = data.first.channelId,
        subChannelId = data.first.subChannelId,
        subChannelName = data.second.subChannelName,
        subChannelUpdatedAt = data.second.updatedAt,
        creatorId = data.first.creatorId,
        isDeleted = data.first.isDeleted,
        segment = data.first.segment,
    ).apply {
        // createdAt and updatedAt are assigned after construction because they are not passed to
        // the MessagePreviewEntity constructor.
        createdAt = data.first.createdAt
        updatedAt = data.first.updatedAt
    }

    /**
     * The DTO's messageId becomes the preview id and its userId becomes creatorId.
     */
    fun toMessagePreview(message: EkoMessageDto): MessagePreview {
        return MessagePreview(
            messagePreviewId = message.messageId,
            dataType = message.type,
            data = message.data,
            channelId = message.channelId,
            subChannelId = message.subChannelId,
            creatorId = message.userId,
            isDeleted = message.isDeleted,
            segment = message.segment,
            createdAt = message.createdAt,
            updatedAt = message.updatedAt
        )
    }

    fun toMessagePreview(message: MessagePreviewDto): MessagePreview {
        return MessagePreview(
            messagePreviewId = message.messagePreviewId,
            dataType = message.dataType,
            data = message.data,
            channelId = message.channelId,
            subChannelId = message.subChannelId,
            creatorId = message.creatorId,
            isDeleted = message.isDeleted,
            segment = message.segment,
            createdAt = message.createdAt,
            updatedAt = message.updatedAt
        )
    }

    /**
     * Returns null when the DTO has no subChannelId, since no SubChannelInfo is built without one.
     * A missing name is stored as an empty string.
     */
    fun toSubChannelInfo(subChannel: SubChannelDto): SubChannelInfo? {
        return subChannel.subChannelId?.let {
            SubChannelInfo(
                subChannelId = it,
                subChannelName = subChannel.name ?: "",
                updatedAt = subChannel.updatedAt
            )
        }
    }

    fun toSubChannelInfo(subChannel: SubChannelInfoDto): SubChannelInfo {
        return SubChannelInfo(
            subChannelId = subChannel.subChannelId,
            subChannelName = subChannel.subChannelName,
            updatedAt = subChannel.updatedAt
        )
    }
}
