/*
 * Converts server poll DTOs into database poll entities, one per DTO in the same order.
 */
package com.elvivik.socialcloud.sdk.social.data.poll

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoPollDto
import com.syvavia.ekosdk.internal.entity.PollEntity

class PollEntityMapper : EntityMapper<EkoPollDto, PollEntity>() {
    override fun map(list: List<EkoPollDto>): List<PollEntity> {
        return list.map {
            map(it)
        }
    }

    /**
     * Each nullable DTO field is copied only when present, so a missing value keeps PollEntity's
     * default, while createdAt and updatedAt are copied even when null. For example, a DTO with
     * isVoted null gives an entity whose isVoted is whatever PollEntity() starts with.
     */
    private fun map(pollDto: EkoPollDto): PollEntity {
        val pollEntity = PollEntity()
        pollDto.pollId?.let { pollEntity.pollId = it }
        pollDto.userId?.let { pollEntity.userId = it }
        pollDto.question?.let { pollEntity.question = it }
        pollDto.answers?.let { pollEntity.answers = it }
        pollDto.answerType?.let { pollEntity.answerType = it }
        pollDto.status?.let { pollEntity.status = it }
        pollDto.closedAt?.let { pollEntity.closedAt = it }
        pollDto.isDeleted?.let { pollEntity.isDeleted = it }
        pollDto.isVoted?.let { pollEntity.isVoted = it }
        pollEntity.createdAt = pollDto.createdAt
        pollEntity.updatedAt = pollDto.updatedAt
        return pollEntity
    }
}
