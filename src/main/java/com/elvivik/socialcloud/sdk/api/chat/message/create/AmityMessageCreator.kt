/*
 * Holds the fields common to every chat message and sends them through MessageCreateUseCase;
 * subclasses supply only the data type and the JSON data body.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

import com.elvivik.socialcloud.sdk.chat.domain.message.MessageCreateUseCase
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessageAttachment
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Completable

abstract class AmityMessageCreator(
    private val subChannelId: String,
    private val parentId: String?,
    private val metadata: JsonObject? = null,
    val tags: AmityTags = AmityTags(),
    private val mentionees: List<AmityMentioneeTarget> = emptyList(),
    private val attachment: AmityMessageAttachment? = null
) {

    abstract fun getDataType(): AmityMessage.DataType
    abstract fun getData(): JsonObject

    /**
     * A new use case is made per call, and getDataType() and getData() are read at send time. The
     * attachment is split by its kind: URL fills attachmentUri, FILE_ID fills fileId, and a null
     * or other attachment leaves both null.
     */
    fun send(): Completable =
        MessageCreateUseCase().execute(
            subChannelId = subChannelId,
            parentId = parentId,
            attachmentUri = (attachment as? AmityMessageAttachment.URL)?.uri,
            fileId = (attachment as? AmityMessageAttachment.FILE_ID)?.fileId,
            type = getDataType().apiKey,
            data = getData(),
            tags = tags,
            metadata = metadata,
            mentionees = mentionees
        )
}
