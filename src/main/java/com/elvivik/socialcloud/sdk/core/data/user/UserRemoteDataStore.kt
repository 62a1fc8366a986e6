/*
 * Each method first gets the UserApi service from AmityHttpClient as a Single and then chains the
 * Retrofit call onto it with flatMap. No request starts before subscription, and a failure to get
 * the service fails the call the same way a request error does.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.model.core.user.UserUpdateOption
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.api.socket.request.UserUpdateRequest
import io.reactivex.rxjava3.core.Single

internal class UserRemoteDataStore {

    fun getUser(userId: String): Single<EkoUserListDto> =
        AmityHttpClient.get(UserApi::class).flatMap { it.getUser(userId) }

    fun getUsers(userIds: List<String>): Single<EkoUserListDto> =
        AmityHttpClient.get(UserApi::class).flatMap { it.getUsers(userIds) }

    fun queryUsers(keyword: String?, sortBy: String?, limit: Int?, token: String?): Single<EkoUserListDto> =
        AmityHttpClient.get(UserApi::class).flatMap { it.queryUsers(keyword, sortBy, limit, token) }

    /**
     * The option's fields are read when updateUser is called, not on subscription. Only the user
     * id and these six option fields are sent.
     */
    fun updateUser(userId: String, option: UserUpdateOption): Single<EkoUserListDto> {
        val request = UserUpdateRequest(
            userId = userId,
            displayName = option.displayName,
            roles = option.roles,
            metadata = option.metadata,
            avatarFileId = option.avatarFileId,
            avatarCustomUrl = option.avatarCustomUrl,
            description = option.description
        )
        return AmityHttpClient.get(UserApi::class).flatMap { it.updateUser(request) }
    }

    fun flagUser(userId: String): Single<EkoUserListDto> =
        AmityHttpClient.get(UserApi::class).flatMap { it.flagUser(userId) }

    /**
     * Unflagging is sent as a DELETE to the unflag path, and it answers with a user list like
     * flagUser.
     */
    fun unflagUser(userId: String): Single<EkoUserListDto> =
        AmityHttpClient.get(UserApi::class).flatMap { it.unflagUser(userId) }

    /**
     * The JSON is passed up unparsed, and UserRepository reads it.
     */
    fun isFlaggedByMe(userId: String): Single<JsonObject> =
        AmityHttpClient.get(UserApi::class).flatMap { it.isFlaggedByMe(userId) }
}
