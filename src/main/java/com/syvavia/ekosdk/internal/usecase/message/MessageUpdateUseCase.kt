/*
 * Forwards a message edit to MessageRepository.updateMessage and returns its Completable. Every
 * field other than messageId is nullable and passed along untouched, so the repository alone
 * decides how a null is treated.
 */
package com.syvavia.ekosdk.internal.usecase.message

import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Completable

internal class MessageUpdateUseCase {

    fun execute(
            messageId: String,
            data: JsonObject?,
            tags: AmityTags?,
            metadata: JsonObject?,
            mentionees: List<AmityMentioneeTarget>?
    ): Completable {
        val repository = MessageRepository()
        return repository.updateMessage(messageId, data, tags, metadata, mentionees)
    }

}
