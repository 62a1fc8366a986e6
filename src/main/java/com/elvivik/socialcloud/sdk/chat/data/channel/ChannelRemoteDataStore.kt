/*
 * Builds request bodies for channel creation and updates, then forwards them and plain channel
 * lookups to ChannelApi. Each method first gets the API through AmityHttpClient.get as a Single
 * and flatMaps into one API call. Any error from getting the client or from the call itself
 * surfaces in the returned Single. Optional lists such as tags, user ids and channel types become
 * null when empty before they are sent. Every call returns the server's ChannelQueryDto unchanged.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel

import com.elvivik.socialcloud.sdk.api.chat.channel.create.AmityChannelCreator
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.ChannelQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.ChannelUpdateRequest
import com.syvavia.ekosdk.internal.api.socket.request.CreateChannelRequest
import com.syvavia.ekosdk.internal.api.socket.request.CreateConversationWithUserIdsRequest
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

/**
 * Holds no state; each call builds its own request and its own API chain.
 */
internal class ChannelRemoteDataStore {

    fun createChannel(
        creationType: AmityChannelCreator.CreationType,
        displayName: String? = null,
        avatarFileId: String? = null,
        metadata: JsonObject? = null,
        tags: AmityTags? = null,
        userIds: List<String>? = null,
        isPublic: Boolean? = null,
    ): Single<ChannelQueryDto> {
        // The creation type is sent by its apiKey. Empty tags or user ids become null, so userIds
        // = emptyList() is sent the same way as leaving it out.
        val request = CreateChannelRequest(
            creationType.apiKey,
            displayName,
            tags?.takeIf { it.isNotEmpty() },
            avatarFileId,
            metadata,
            isPublic,
            userIds?.takeIf { it.isNotEmpty() },
        )
        return AmityHttpClient.get(ChannelApi::class)
            .flatMap {
                it.createChannel(request)
            }
    }

    fun createConversationChannel(
        displayName: String? = null,
        avatarFileId: String? = null,
        metadata: JsonObject? = null,
        tags: AmityTags? = null,
        userIds: List<String>? = null,
    ): Single<ChannelQueryDto> {
        // Arguments are positional, so they must follow the CreateConversationWithUserIdsRequest
        // constructor order, which differs from CreateChannelRequest's. The last argument is
        // always true here.
        val request = CreateConversationWithUserIdsRequest(
            displayName,
            avatarFileId,
            userIds?.takeIf { it.isNotEmpty() },
            tags?.takeIf { it.isNotEmpty() },
            metadata,
            true,
        )
        return AmityHttpClient.get(ChannelApi::class)
            .flatMap {
                it.createConversationChannel(request)
            }
    }

    fun updateChannel(
        channelId: String,
        displayName: String? = null,
        avatarFileId: String? = null,
        metadata: JsonObject? = null,
        tags: AmityTags? = null
    ): Single<ChannelQueryDto> {
        // Unlike the create methods, tags are passed as given, so an empty tag list reaches the
        // request instead of becoming null.
        val request = ChannelUpdateRequest(
            channelId,
            displayName,
            tags,
            metadata,
            avatarFileId,
        )
        return AmityHttpClient.get(ChannelApi::class)
            .flatMap {
                it.updateChannel(channelId, request)
            }
    }

    fun getChannel(channelId: String): Single<ChannelQueryDto> {
        return AmityHttpClient.get(ChannelApi::class)
            .flatMap {
                it.getChannel(channelId)
            }
    }

    fun joinChannel(channelId: String): Single<ChannelQueryDto> {
        return AmityHttpClient.get(ChannelApi::class)
            .flatMap {
                it.joinChannel(channelId)
            }
    }

    fun leaveChannel(channelId: String): Single<ChannelQueryDto> {
        return AmityHttpClient.get(ChannelApi::class)
            .flatMap {
                it.leaveChannel(channelId)
            }
    }

    fun queryChannels(
        types: List<String>? = null,
        filter: String? = null,
        includingTags: List<String>? = null,
        excludingTags: List<String>? = null,
        isDeleted: Boolean? = null,
        sortBy: String? = null,
        options: QueryOptionsRequestParams
    ): Single<ChannelQueryDto> {
        return AmityHttpClient.get(ChannelApi::class)
            .flatMap {
                // Arguments go in the order ChannelApi.queryChannels declares, not this method's
                // parameter order. Only limit and token are taken from options.
                it.queryChannels(
                    includingTags?.takeIf { tags -> tags.isNotEmpty() },
                    excludingTags?.takeIf { tags -> tags.isNotEmpty() },
                    types?.takeIf { list -> list.isNotEmpty() },
                    filter,
                    sortBy,
                    isDeleted,
                    options.limit,
                    options.token
                )
            }
    }

    /**
     * With the default empty list, that empty list itself is passed on, not null.
     */
    fun getChannels(channelIds: List<String> = listOf()): Single<ChannelQueryDto> {
        return AmityHttpClient.get(ChannelApi::class)
            .flatMap {
                it.getChannels(channelIds)
            }
    }
}
