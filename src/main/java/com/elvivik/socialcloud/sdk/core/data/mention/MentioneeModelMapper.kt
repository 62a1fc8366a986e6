/*
 * Expands mention DTOs into a flat list of user mentionees, one for each user ID carried by a DTO
 * whose type resolves to USER, keeping DTO order and then ID order.
 */
package com.elvivik.socialcloud.sdk.core.data.mention

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionee
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto

internal class MentioneeModelMapper {

    fun map(dtos: List<EkoMentioneesDto>): List<AmityMentionee> {
        val mentionees = mutableListOf<AmityMentionee>()
        dtos.forEach { mentioneeDto ->
            when (AmityMentionType.enumOf(mentioneeDto.type)) {
                AmityMentionType.USER -> {
                    // With null userIds the DTO adds nothing, so an empty or all-null input
                    // returns an empty list.
                    mentioneeDto.userIds?.forEach { userId ->
                        mentionees.add(AmityMentionee.USER(userId, null))
                    }
                }
                else -> {}
            }
        }
        return mentionees
    }

}
