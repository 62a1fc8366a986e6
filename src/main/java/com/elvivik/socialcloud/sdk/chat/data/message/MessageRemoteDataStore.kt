/*
 * Sends message operations to the HTTP API, and each method returns a Single of the server's
 * MessageQueryDto. Every call first obtains the MessageApi service from AmityHttpClient as a
 * Single and flatMaps into the matching endpoint, so each request is sent only when the result is
 * subscribed. Only message creation checks the session state first, and none of these methods
 * stores the returned dto.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.session.SessionError
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.CreateMessageRequest
import com.syvavia.ekosdk.internal.api.socket.request.MessageUpdateDataRequest
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

internal class MessageRemoteDataStore {

    fun createMessage(
        messageId: String,
        parentId: String?,
        subChannelId: String,
        fileId: String?,
        type: String,
        data: JsonObject,
        tags: AmityTags,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?
    ): Single<MessageQueryDto> {

        val request = CreateMessageRequest(
            messageId,
            messageId,
            subChannelId,
            parentId,
            fileId,
            type,
            data,
            tags,
            metadata,
            mentionees
        )

        // The session state is read once, when createMessage is called rather than when the result
        // is subscribed. Any state other than Established gives a Single that fails with the
        // SessionError built from that state, and the API is never reached.
        return AmityCoreClient.getCurrentSessionState().let {
            if (it == SessionState.Established) {
                AmityHttpClient.get(MessageApi::class)
                    .flatMap { api -> api.createMessage(request) }
            } else {
                Single.error(SessionError.fromState(it))
            }
        }
    }

    /**
     * Unlike createMessage, this sends without a session check. Null data, tags, metadata or
     * mentionees are placed in the update request unchanged.
     */
    fun updateMessage(
        messageId: String,
        data: JsonObject?,
        tags: AmityTags?,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?
    ): Single<MessageQueryDto> {
        return AmityHttpClient.get(MessageApi::class)
            .flatMap { it.updateMessage(messageId, MessageUpdateDataRequest(data, tags, metadata, mentionees)) }
    }

    /**
     * Like getMessage below, this makes no session check and returns the server's dto for the
     * message.
     */
    fun deleteMessage(messageId: String): Single<MessageQueryDto> {
        return AmityHttpClient.get(MessageApi::class).flatMap { it.deleteMessage(messageId) }
    }

    fun getMessage(messageId: String): Single<MessageQueryDto> {
        return AmityHttpClient.get(MessageApi::class).flatMap { it.getMessage(messageId) }
    }

    fun queryMessages(
        subChannelId: String,
        filterByParentId: Boolean? = null,
        parentId: String? = null,
        isDeleted: Boolean? = null,
        includingTags: AmityTags? = null,
        excludingTags: AmityTags? = null,
        dataType: String? = null,
        aroundMessageId: String? = null,
        limit: Int? = null,
        sortBy: String? = null,
        token: String? = null
    ): Single<MessageQueryDto> {
        // Example: token "p2" with aroundMessageId "m1" and sortBy "asc" sends neither
        // aroundMessageId nor sortBy. sortBy depends only on whether aroundMessageId was given,
        // even when the token has already removed it. With no token and no aroundMessageId, sortBy
        // passes through.
        return AmityHttpClient.get(MessageApi::class).flatMap {
            // a page token overrides aroundMessageId, and querying around a message ignores sortBy
            it.queryMessages(
                subChannelId,
                filterByParentId,
                parentId,
                isDeleted,
                includingTags,
                excludingTags,
                dataType,
                if (token == null) aroundMessageId else null,
                limit = limit,
                sortBy = if (aroundMessageId == null) sortBy else null,
                token = token
            )
        }
    }
}
