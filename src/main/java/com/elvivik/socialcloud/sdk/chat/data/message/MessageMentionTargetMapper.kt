/*
 * Converts stored mentionee DTOs back into public mention targets, copying type and user ids one
 * for one.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto

internal class MessageMentionTargetMapper {

    fun map(mentionees: List<EkoMentioneesDto>): List<AmityMentioneeTarget> {
        return mentionees.map { mentioneesDto ->
            AmityMentioneeTarget(
                type = mentioneesDto.type,
                userIds = mentioneesDto.userIds
            )
        }
    }
}
