/*
 * Bundles one story query's targets and stories with the users, files, communities, memberships,
 * categories and reactions that go with them, plus an optional paging token.
 */
package com.elvivik.socialcloud.sdk.dto.social.story

import com.elvivik.socialcloud.sdk.social.data.storytarget.StoryTargetQueryToken
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryDto
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityDto
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityMembershipDto
import com.syvavia.ekosdk.internal.api.dto.EkoFileDto
import com.syvavia.ekosdk.internal.api.dto.EkoReactorDto
import com.syvavia.ekosdk.internal.api.dto.EkoUserDto

/**
 * Every list is nullable; only storyTargets is var, and paging defaults to null when omitted.
 */
data class StoryQueryDto(
    var storyTargets: List<StoryTargetDto>?,
    val stories: List<StoryDto>?,
    val users: List<EkoUserDto>?,
    val files: List<EkoFileDto>?,
    val communities: List<EkoCommunityDto>?,
    val communityUsers: List<EkoCommunityMembershipDto>?,
    val communityCategories: List<EkoCommunityCategoryDto>?,
    val reactions: List<EkoReactorDto>?,
    val paging: StoryTargetQueryToken? = null
)
