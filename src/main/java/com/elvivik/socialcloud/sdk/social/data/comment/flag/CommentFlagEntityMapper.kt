/*
 * Takes the flag of each comment DTO and puts it in a flag row keyed by commentId, one row per
 * comment, in input order.
 */
package com.elvivik.socialcloud.sdk.social.data.comment.flag

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoCommentDto
import com.syvavia.ekosdk.internal.data.model.EkoCommentFlagEntity

internal class CommentFlagEntityMapper : EntityMapper<EkoCommentDto, EkoCommentFlagEntity>() {

    override fun map(list: List<EkoCommentDto>): List<EkoCommentFlagEntity> {
        return list.map { EkoCommentFlagEntity(commentId = it.commentId, flag = it.flag) }
    }
}
