/*
 * Converts public mention targets into the mentionee DTOs kept on message entities, copying type
 * and user ids one-to-one. createMessage uses it when building a new entity.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto

@Deprecated("Remove this once, mentionee is properly refactored")
internal class MessageMentionMapper {

    fun map(mentionees: List<AmityMentioneeTarget>): List<EkoMentioneesDto> {
        return mentionees.map { mentioneeTarget ->
            EkoMentioneesDto().apply {
                type = mentioneeTarget.type
                userIds = mentioneeTarget.userIds
            }
        }
    }
}
