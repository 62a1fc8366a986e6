/*
 * Converts file DTOs to file entities and merges a new entity into one already stored. The mapper
 * copies the plain fields and uses AttributesComposer to fold status and a video URL object into
 * the attributes JSON.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.EkoFileEntity
import com.syvavia.ekosdk.internal.api.dto.EkoFileDto
import com.google.gson.JsonElement
import com.google.gson.JsonObject

internal interface EkoFileMapper : EkoObjectMapper<EkoFileDto, EkoFileEntity> {

    companion object {
        val MAPPER = object : EkoFileMapper {
            override fun map(dto: EkoFileDto): EkoFileEntity = EkoFileEntity().apply {
                fileId = dto.fileId!!
                fileUrl = dto.fileUrl
                type = dto.type
                createdAt = dto.createdAt
                updatedAt = dto.updatedAt
                attributes = AttributesComposer().compose(
                        dto.attributes,
                        dto.status,
                        dto.videoUrl
                )
            }
        }
    }

    /**
     * Copies every field except fileId onto the stored entity and returns that same instance, so
     * the row keeps its identity.
     */
    override fun update(objectOnDisk: EkoFileEntity, objectToSave: EkoFileEntity): EkoFileEntity = objectOnDisk.apply {
        fileUrl = objectToSave.fileUrl
        type = objectToSave.type
        attributes = objectToSave.attributes
        createdAt = objectToSave.createdAt
        updatedAt = objectToSave.updatedAt
    }

    class AttributesComposer {

        fun compose(
                dtoAttributes: JsonObject?,
                status: String?,
                videoUrl: JsonElement?
        ): JsonObject {
            // When the DTO carries attributes, that JsonObject is changed in place rather than
            // copied.
            val attributes = dtoAttributes ?: JsonObject()
            // A status argument overwrites any existing "status" key; for example, attributes
            // {"status":"a"} with status "b" end up as {"status":"b"}.
            if(status != null) attributes.addProperty("status", status)
            // videoUrl is kept only when its runtime class is JsonObject, so a JSON string, array
            // or JsonNull is dropped.
            if(videoUrl != null && videoUrl.javaClass == JsonObject::class.java) attributes.add("videoUrl", videoUrl)
            return attributes
        }

    }

}
