/*
 * Builds a text-message edit. The builder gathers optional text, tags, metadata and user mentions,
 * and apply turns the text into the message data object before handing everything to the update
 * use case.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.update

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.usecase.message.MessageUpdateUseCase
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable

/**
 * Edits the text of a text message; tags, metadata and mentions are replaced only when given.
 */
class AmityTextMessageUpdate private constructor(
    private val messageId: String,
    private val text: String?,
    private val tags: AmityTags?,
    private val metadata: JsonObject?,
    private val mentionees: List<AmityMentioneeTarget>?
) {

    fun apply(): Completable {
        // Text "hi" becomes {"text":"hi"}; without text, the data stays null.
        val data = text?.let { JsonObject().apply { addProperty("text", it) } }
        return MessageUpdateUseCase().execute(messageId, data, tags, metadata, mentionees)
    }

    class Builder internal constructor(private val messageId: String) {
        private var text: String? = null
        private var tags: AmityTags? = null
        private var metadata: JsonObject? = null
        private var mentionees: List<AmityMentioneeTarget>? = null

        fun text(text: String) = apply { this.text = text }

        fun tags(tags: AmityTags) = apply { this.tags = tags }

        fun metadata(metadata: JsonObject) = apply { this.metadata = metadata }

        /**
         * All ids go into one USER mention target. Calling this again replaces the earlier list
         * instead of adding to it, so mentionUsers(listOf("a","b")) yields one target that holds
         * both ids.
         */
        fun mentionUsers(userIds: List<String>) = apply {
            this.mentionees = listOf(AmityMentioneeTarget(AmityMentionType.USER.apiKey, userIds))
        }

        fun build() = AmityTextMessageUpdate(messageId, text, tags, metadata, mentionees)
    }
}
