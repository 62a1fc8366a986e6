/*
 * Exposes sub-channel fetch, create, update, delete and query calls as RxJava Singles. Every
 * method gets a SubChannelApi from AmityHttpClient.get and chains the endpoint call with flatMap,
 * so an error in getting the API ends the Single with that error. The class keeps no state of its
 * own.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto
import com.syvavia.ekosdk.internal.api.dto.SubChannelQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.SubChannelCreateRequest
import com.syvavia.ekosdk.internal.api.socket.request.SubChannelUpdateRequest
import io.reactivex.rxjava3.core.Single

internal class SubChannelRemoteDataStore {

    fun fetchSubChannel(subChannelId: String): Single<SubChannelListDto>
        = AmityHttpClient.get(SubChannelApi::class)
            .flatMap { api ->
                api.getSubChannel(subChannelId)
            }

    /**
     * The request is built before the API lookup and captured by the lambda; it carries the parent
     * channel id and the new name.
     */
    fun createSubChannel(channelId: String, name: String): Single<SubChannelListDto> {
        val request = SubChannelCreateRequest(
            channelId = channelId,
            name = name
        )
        return AmityHttpClient.get(SubChannelApi::class)
            .flatMap { api ->
                api.createSubChannel(request)
            }
    }

    /**
     * Only the name goes in the request body; the sub-channel id is passed to the API as its own
     * argument.
     */
    fun updateSubChannel(subChannelId: String, name: String): Single<SubChannelListDto> {
        val request = SubChannelUpdateRequest(
            name = name
        )
        return AmityHttpClient.get(SubChannelApi::class)
            .flatMap { api ->
                api.updateSubChannel(subChannelId, request)
            }
    }

    fun deleteSubChannel(subChannelId: String, hardDelete: Boolean): Single<SubChannelListDto> =
        AmityHttpClient.get(SubChannelApi::class)
            .flatMap { api ->
                api.deleteSubChannel(subChannelId, hardDelete)
            }

    /**
     * Renames arguments for the API: internalChannelId is sent as channelId and
     * excludeMainSubChannel as excludeDefaultMessageFeed. isDeleted stays null unless given; limit
     * and token come from options.
     */
    fun querySubChannels(
        internalChannelId: String,
        excludeMainSubChannel: Boolean,
        isDeleted: Boolean ?= null,
        options: QueryOptionsRequestParams
    ): Single<SubChannelQueryDto> =
        AmityHttpClient.get(SubChannelApi::class)
            .flatMap { api ->
                api.querySubChannels(
                    channelId = internalChannelId,
                    isDeleted = isDeleted,
                    excludeDefaultMessageFeed = excludeMainSubChannel,
                    limit = options.limit,
                    token = options.token
                )
            }
}
