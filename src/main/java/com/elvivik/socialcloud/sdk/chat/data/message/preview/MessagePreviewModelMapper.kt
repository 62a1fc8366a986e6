/*
 * Turns a stored MessagePreviewEntity into the public AmityMessagePreview. The stored type string
 * is parsed into AmityMessage.DataType, and the JSON payload is decoded into AmityMessage.Data
 * while also being kept unparsed as rawData.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.preview

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessagePreview
import com.syvavia.ekosdk.internal.data.model.MessagePreviewEntity
import com.google.gson.JsonObject

class MessagePreviewModelMapper : ModelMapper<MessagePreviewEntity, AmityMessagePreview>() {
    override fun map(entity: MessagePreviewEntity): AmityMessagePreview {
        return AmityMessagePreview(
            messagePreviewId = entity.messagePreviewId,
            dataType = getDataType(entity),
            data = getData(entity),
            rawData = entity.data,
            channelId = entity.channelId,
            subChannelId = entity.subChannelId,
            subChannelName = entity.subChannelName ?: "",
            userId = entity.creatorId,
            isDeleted = entity.isDeleted,
            segment = entity.segment,
            createdAt = entity.createdAt,
            updatedAt = entity.updatedAt
        )
    }

    private fun getDataType(entity: MessagePreviewEntity): AmityMessage.DataType {
        return AmityMessage.DataType.enumOf(entity.dataType)
    }

    /**
     * A null payload is replaced by an empty JsonObject so decoding always gets an object. No file
     * or thumbnail is attached to preview data.
     */
    private fun getData(entity: MessagePreviewEntity): AmityMessage.Data {
        return AmityMessage.Data.from(
            messageId = entity.messagePreviewId,
            dataType = getDataType(entity),
            data = entity.data ?: JsonObject(),
            file = null,
            thumbnailFile = null
        )
    }
}
