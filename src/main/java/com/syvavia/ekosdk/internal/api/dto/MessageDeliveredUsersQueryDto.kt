/*
 * Extends the inherited lists with a token read from JSON key "paging" and an optional
 * EkoUserQueryDto, both null by default.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.syvavia.ekosdk.internal.data.model.MessageDeliveredUsersQueryToken
import com.google.gson.annotations.SerializedName

class MessageDeliveredUsersQueryDto constructor(

    @SerializedName("paging")
    val token: MessageDeliveredUsersQueryToken? = null,

    var users: EkoUserQueryDto? = null

) : MessageDeliveredUsersListDto()
