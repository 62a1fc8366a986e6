/*
 * Flattens a reaction list response into one local entity per reactor. For each reaction, every
 * reactor becomes an entity that takes referenceId and referenceType from the parent reaction and
 * the other fields from the reactor. For example, two reactions with three and zero reactors yield
 * three entities, and an empty reactions list yields an empty list.
 */
package com.elvivik.socialcloud.sdk.core.data.reaction

import com.elvivik.socialcloud.sdk.common.EntitySingleMapper
import com.syvavia.ekosdk.internal.api.dto.EkoReactionAndUserListDto
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity

import java.util.ArrayList

internal class ReactionEntityMapper: EntitySingleMapper<EkoReactionAndUserListDto, EkoReactionEntity>() {

    override fun map(response: EkoReactionAndUserListDto): List<EkoReactionEntity> {
        val entityList = ArrayList<EkoReactionEntity>()
        response.reactions.forEach { reactionDto ->
            reactionDto.reactors.forEach { reactorDto ->
                EkoReactionEntity().apply {
                    referenceId = reactionDto.referenceId
                    referenceType = reactionDto.referenceType
                    reactionId = reactorDto.reactionId
                    reactionName = reactorDto.reactionName
                    userId = reactorDto.userId
                    createdAt = reactorDto.createdAt
                    updatedAt = reactorDto.updatedAt
                }.let {
                    entityList.add(it)
                }
            }
        }

        return entityList
    }
}
