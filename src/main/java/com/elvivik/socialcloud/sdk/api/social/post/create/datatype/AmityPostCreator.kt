/*
 * Shared base for every post creator. Subclasses supply text, a data type, and optionally files or
 * a custom JSON body. post() passes those, together with target, metadata and mentions, to
 * CreatePostV4UseCase. Two hooks steer the request: isCustomDataType decides whether the data type
 * is sent, and getFiles decides whether attachments are built.
 */
package com.elvivik.socialcloud.sdk.api.social.post.create.datatype

import com.elvivik.socialcloud.sdk.model.core.file.AmityFileInfo
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.model.social.post.AmityPostAttachment
import com.syvavia.ekosdk.internal.usecase.post.CreatePostV4UseCase
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Single

abstract class AmityPostCreator(
    private val targetType: String,
    private val targetId: String,
    private val metadata: JsonObject? = null,
    private val mentionees: List<AmityMentioneeTarget>? = null
) {

    /**
     * Create a Post
     *
     * @return [AmityPost]
     *
     */
    fun post(): Single<AmityPost> {
        return CreatePostV4UseCase()
            .execute(
                targetType,
                targetId,
                composeData(),
                postDataType.takeIf { isCustomDataType() },
                getAttachments(),
                metadata,
                mentionees
            )
    }

    internal abstract val text: String
    internal abstract val postDataType: AmityPost.DataType
    open fun isCustomDataType() = false
    open fun composeData(): JsonObject {
        return JsonObject().apply {
            addProperty("text", text)
        }
    }

    // Files become attachments only for attachment-type posts
    private fun getAttachments(): List<AmityPostAttachment>? {
        // Yields null for null files, an empty list or a non-attachment type; otherwise one
        // attachment per file id.
        return getFiles()?.takeIf { it.isNotEmpty() && AmityPost.DataType.isAttachmentType(postDataType.apiKey) }
            ?.map {
                AmityPostAttachment(it.fileId, postDataType.apiKey)
            }
    }

    open fun getFiles(): List<AmityFileInfo>? = null
}
