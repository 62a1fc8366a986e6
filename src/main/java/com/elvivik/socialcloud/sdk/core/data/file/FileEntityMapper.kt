/*
 * Converts file DTOs from the API into database entities, one entity per DTO, kept in the same
 * order.
 */
package com.elvivik.socialcloud.sdk.core.data.file

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.EkoFileEntity
import com.syvavia.ekosdk.internal.api.dto.EkoFileDto
import com.syvavia.ekosdk.internal.api.mapper.EkoFileMapper

internal class FileEntityMapper : EntityMapper<EkoFileDto, EkoFileEntity>() {

    override fun map(dtos: List<EkoFileDto>): List<EkoFileEntity> {
        return dtos.map { map(it) }
    }

    private fun map(dto: EkoFileDto): EkoFileEntity {
        val entity = EkoFileEntity()
        // When the DTO id is null, the entity keeps its default id rather than being set to null.
        entity.fileId = dto.fileId ?: entity.fileId
        entity.fileUrl = dto.fileUrl
        entity.type = dto.type
        entity.createdAt = dto.createdAt
        entity.updatedAt = dto.updatedAt

        val attributesComposer = EkoFileMapper.AttributesComposer()
        // Attributes are composed from the DTO's attributes, status and video URL together, so
        // status and video URL end up inside the stored attributes.
        entity.attributes = attributesComposer.compose(dto.attributes, dto.status, dto.videoUrl)

        return entity
    }
}
