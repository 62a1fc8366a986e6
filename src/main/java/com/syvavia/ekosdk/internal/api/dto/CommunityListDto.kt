/*
 * Maps a community list response through its Gson serialized names, carrying the communities
 * alongside the memberships, users, categories, files and feeds they reference as separate lists.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Open so that the paged query response can inherit these lists and add its paging token.
 */
internal open class CommunityListDto(

        @SerializedName("communities")
        val communities: List<EkoCommunityDto> = emptyList(),

        @SerializedName("memberships")
        val communityUsers: List<EkoCommunityMembershipDto> = emptyList(),

        @SerializedName("users")
        val users: List<EkoUserDto> = emptyList(),

        @SerializedName("categories")
        val categories: List<EkoCommunityCategoryDto> = emptyList(),

        @SerializedName("files")
        val files: List<EkoFileDto> = emptyList(),

        @SerializedName("feeds")
        val feeds: List<EkoFeedDto> = emptyList()

)
