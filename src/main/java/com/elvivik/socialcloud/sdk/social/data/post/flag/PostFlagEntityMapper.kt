/*
 * Takes the flag state out of each post payload into a separate flag record keyed by post id, one
 * record per post in list order.
 */
package com.elvivik.socialcloud.sdk.social.data.post.flag

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoPostDto
import com.syvavia.ekosdk.internal.data.model.EkoPostFlag

internal class PostFlagEntityMapper : EntityMapper<EkoPostDto, EkoPostFlag>() {

    override fun map(list: List<EkoPostDto>): List<EkoPostFlag> {
        // Each record copies only the post id and its flag.
        return list.map { EkoPostFlag(postId = it.postId, flag = it.flag) }
    }
}
