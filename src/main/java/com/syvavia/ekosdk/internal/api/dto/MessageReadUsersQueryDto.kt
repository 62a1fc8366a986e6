/*
 * Adds an optional paging token and user query payload to the read-users list.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.syvavia.ekosdk.internal.data.model.MessageReadUsersQueryToken
import com.google.gson.annotations.SerializedName

/**
 * Both added fields default to null.
 */
internal class MessageReadUsersQueryDto(
    @SerializedName("paging") val token : MessageReadUsersQueryToken? = null,
    var users: EkoUserQueryDto? = null
): MessageReadUsersListDto()
