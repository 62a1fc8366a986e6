/*
 * Gson fills EkoCommentAndUserListDto from one comment-list response, holding comments and
 * commentChildren beside side lists of users, files and community memberships, a reactor, and the
 * paging token read from the "paging" key. Every list defaults to empty and token to a new
 * EkoCommentQueryToken, leaving reactor as the only nullable property.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.syvavia.ekosdk.internal.data.model.EkoCommentQueryToken
import com.google.gson.annotations.SerializedName
import java.util.Collections

internal data class EkoCommentAndUserListDto(
        @SerializedName("comments")
        var comments: List<EkoCommentDto> = emptyList(),
        @SerializedName("users")
        var users: List<EkoUserDto> = emptyList(),
        @SerializedName("files")
        var files: List<EkoFileDto> = emptyList(),
        @SerializedName("paging")
        var token: EkoCommentQueryToken = EkoCommentQueryToken(),
        @SerializedName("commentChildren")
        var commentChildren: List<EkoCommentDto> = emptyList(),
        @SerializedName("reactor")
        var reactor: EkoReactorDto? = null,
        @SerializedName("communityUsers")
        var communityUsers: List<EkoCommunityMembershipDto> = Collections.emptyList())
