/*
 * Passes a new message's sub channel, optional parent, attachment Uri or file id, type, data,
 * tags, metadata and mentionees straight to MessageRepository.createMessage and returns its
 * Completable unchanged. A fresh repository is built on every call, so nothing is kept between
 * calls.
 */
package com.elvivik.socialcloud.sdk.chat.domain.message

import android.net.Uri
import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable

internal class MessageCreateUseCase {

    fun execute(
        subChannelId: String,
        parentId: String?,
        attachmentUri: Uri?,
        fileId: String?,
        type: String,
        data: JsonObject,
        tags: AmityTags,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>
    ): Completable {
        // attachmentUri goes in under the repository's name fileUri, and every other argument
        // keeps its name.
        return MessageRepository().createMessage(
            subChannelId = subChannelId,
            parentId = parentId,
            fileUri = attachmentUri,
            fileId = fileId,
            type = type,
            data = data,
            tags = tags,
            metadata = metadata,
            mentionees = mentionees
        )
    }
}
