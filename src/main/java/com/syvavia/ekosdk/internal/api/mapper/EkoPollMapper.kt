/*
 * Maps a poll DTO that may be null to a poll entity, putting defaults in place of absent values.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoPollDto
import com.syvavia.ekosdk.internal.entity.PollEntity
import org.joda.time.DateTime

internal class EkoPollMapper : EkoObjectMapper<EkoPollDto, PollEntity> {

    /**
     * With a null dto, every string becomes empty, both flags false, answers an empty list and
     * closedAt the current time, while createdAt and updatedAt stay null.
     */
    override fun map(dto: EkoPollDto?): PollEntity = PollEntity().apply {
        pollId = dto?.pollId ?: ""
        userId = dto?.userId ?: ""
        question = dto?.question ?: ""
        answers = dto?.answers ?: emptyList()
        answerType = dto?.answerType ?: ""
        status = dto?.status ?: ""
        closedAt = dto?.closedAt ?: DateTime.now()
        isDeleted = dto?.isDeleted ?: false
        isVoted = dto?.isVoted ?: false
        createdAt = dto?.createdAt
        updatedAt = dto?.updatedAt
    }
}
