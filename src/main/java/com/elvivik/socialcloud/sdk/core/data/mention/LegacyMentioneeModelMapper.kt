/*
 * Flattens mention DTOs into one list of user mentionees: each DTO whose type resolves to USER
 * adds one mentionee per user ID, in DTO order and then ID order, and DTOs of any other type are
 * dropped.
 */
package com.elvivik.socialcloud.sdk.core.data.mention

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionee
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto

@Deprecated(message = "Do not store Dto in entity object. To refactor this later on.")
internal class LegacyMentioneeModelMapper {

    fun map(dtos: List<EkoMentioneesDto>): List<AmityMentionee> {
        val mentionees = mutableListOf<AmityMentionee>()
        dtos.forEach { mentioneeDto ->
            when (AmityMentionType.enumOf(mentioneeDto.type)) {
                AmityMentionType.USER -> {
                    // A null userIds list adds nothing; for example, two USER DTOs with IDs [a, b]
                    // and [c] give three mentionees.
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
