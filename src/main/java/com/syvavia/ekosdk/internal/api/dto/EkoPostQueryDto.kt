/*
 * Holds one page of a post query response: the posts plus side lists of the comments, users,
 * files, communities, categories, memberships, feeds, streams and polls they refer to, with a
 * paging token. Every parameter has a default, so Kotlin generates a no-argument constructor and a
 * key missing from the JSON leaves an empty list or an empty paging token instead of null.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.syvavia.ekosdk.internal.data.model.UserFeedQueryTokenEntity
import com.google.gson.annotations.SerializedName

/**
 * Only reactor may be null. Some JSON keys differ from the property names: "postChildren" fills
 * children and "videoStreamings" fills streams.
 */
data class EkoPostQueryDto(
        @SerializedName("posts") val posts: List<EkoPostDto> = emptyList(),
        @SerializedName("comments") val comments: List<EkoCommentDto> = emptyList(),
        @SerializedName("users") val users: List<EkoUserDto> = emptyList(),
        @SerializedName("paging") val paging: UserFeedQueryTokenEntity = UserFeedQueryTokenEntity(),
        @SerializedName("postChildren") val children: List<EkoPostDto> = emptyList(),
        @SerializedName("files") val files: List<EkoFileDto> = emptyList(),
        @SerializedName("communities") val communities: List<EkoCommunityDto> = emptyList(),
        @SerializedName("categories") val categories: List<EkoCommunityCategoryDto> = emptyList(),
        @SerializedName("communityUsers") val communityUsers: List<EkoCommunityMembershipDto> = emptyList(),
        @SerializedName("feeds") val feeds: List<EkoFeedDto> = emptyList(),
        @SerializedName("videoStreamings") val streams: List<EkoStreamDto> = emptyList(),
        @SerializedName("polls") val polls: List<EkoPollDto> = emptyList(),
        @SerializedName("reactor") val reactor: EkoReactorDto? = null
)
