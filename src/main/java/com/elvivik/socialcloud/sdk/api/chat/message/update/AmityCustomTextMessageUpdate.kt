/*
 * Collects optional data, tags and metadata for a custom message through a builder and sends them
 * in one update call.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.update

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.usecase.message.MessageUpdateUseCase
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable

/**
 * Replaces the raw data of a custom message.
 */
class AmityCustomTextMessageUpdate private constructor(
    private val messageId: String,
    private val data: JsonObject?,
    private val tags: AmityTags?,
    private val metadata: JsonObject?
) {

    fun apply(): Completable {
        // Passes null for mentions in every call.
        return MessageUpdateUseCase().execute(messageId, data, tags, metadata, null)
    }

    /**
     * Builders come only from inside this module. Unset fields stay null, and setting one twice
     * keeps the last value.
     */
    class Builder internal constructor(private val messageId: String) {
        private var data: JsonObject? = null
        private var tags: AmityTags? = null
        private var metadata: JsonObject? = null

        fun data(data: JsonObject) = apply { this.data = data }

        fun tags(tags: AmityTags) = apply { this.tags = tags }

        fun metadata(metadata: JsonObject) = apply { this.metadata = metadata }

        fun build() = AmityCustomTextMessageUpdate(messageId, data, tags, metadata)
    }
}
