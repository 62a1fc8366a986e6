/*
 * Turns a comment DTO into a CommentEntity and resolves conflicts with a stored copy. MAPPER
 * copies the DTO's fields one to one, reading data and metadata through getters. The update
 * override keeps whichever of the two entities has the later updatedAt.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoCommentDto
import com.syvavia.ekosdk.internal.entity.CommentEntity

interface EkoCommentMapper : EkoObjectMapper<EkoCommentDto, CommentEntity> {
    companion object {
        val MAPPER = object : EkoCommentMapper {
            override fun map(dto: EkoCommentDto): CommentEntity {
                return CommentEntity().apply {
                    commentId = dto.commentId
                    path = dto.path
                    referenceType = dto.referenceType
                    referenceId = dto.referenceId
                    userId = dto.userId
                    parentId = dto.parentId
                    rootId = dto.rootId
                    dataType = dto.dataType
                    dataTypes = dto.dataTypes
                    data = dto.getData()
                    attachments = dto.attachments
                    metadata = dto.getMetadata()
                    childrenNumber = dto.childrenNumber
                    flagCount = dto.flagCount
                    reactionCount = dto.reactionCount
                    reactions = dto.reactions
                    isDeleted = dto.deleted
                    editedAt = dto.editedAt
                    createdAt = dto.createdAt
                    updatedAt = dto.updatedAt
                    segmentNumber = dto.segmentNumber
                    // Mentionees are assigned only when present, so a null list keeps the entity's
                    // default value.
                    dto.mentionees?.let { mentionees = it }
                }
            }
        }
    }

    /**
     * Ties go to the incoming entity: for example, disk and incoming both at 10:00 gives
     * objectToSave, and incoming at 09:59 gives objectOnDisk. A null updatedAt on either side
     * throws NullPointerException through the !! operator.
     */
    override fun update(objectOnDisk: CommentEntity, objectToSave: CommentEntity): CommentEntity {
        return if (objectToSave.updatedAt!!.isAfter(objectOnDisk.updatedAt!!)
            || objectToSave.updatedAt!!.isEqual(objectOnDisk.updatedAt!!)) objectToSave
        else objectOnDisk
    }
}
