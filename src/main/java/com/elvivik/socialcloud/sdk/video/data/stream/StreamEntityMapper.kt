/*
 * Maps stream DTOs to stream entities one by one through the shared EkoStreamEntityMapper, keeping
 * the list's order and size.
 */
package com.elvivik.socialcloud.sdk.video.data.stream

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoStreamDto
import com.syvavia.ekosdk.internal.api.mapper.EkoStreamEntityMapper
import com.syvavia.ekosdk.internal.entity.EkoStreamEntity

internal class StreamEntityMapper : EntityMapper<EkoStreamDto, EkoStreamEntity>() {

    override fun map(list: List<EkoStreamDto>): List<EkoStreamEntity> {
        return list.map { EkoStreamEntityMapper.MAPPER.map(it) }
    }
}
