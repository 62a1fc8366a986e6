/*
 * Turns message DTOs into reaction entities. For each message, it makes one entity per entry in
 * myReactions through ReactionRepository, tagged with the MESSAGE reference type and that
 * message's ID, and flattens them into a single list.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.reaction

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRepository
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.api.dto.EkoMessageDto
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity

class MessageReactionEntityMapper : EntityMapper<EkoMessageDto, EkoReactionEntity>() {


    override fun map(list: List<EkoMessageDto>): List<EkoReactionEntity> {
        val reactions: MutableList<EkoReactionEntity> = mutableListOf()
        list.forEach { message ->
            val messageReactions = message.myReactions?.map {
                ReactionRepository().createMyReaction(
                    AmityReactionReferenceType.MESSAGE,
                    message.messageId,
                    it,
                )
            }
            // A message whose myReactions is null adds nothing. An empty input list returns an
            // empty list.
            messageReactions?.let { reactions.addAll(it) }
        }
        return reactions
    }
}
