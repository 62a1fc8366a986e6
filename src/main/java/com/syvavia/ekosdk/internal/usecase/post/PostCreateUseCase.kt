/*
 * Default interface helpers that turn user ids into mention targets and file infos into post
 * attachments for any implementing class.
 */
package com.syvavia.ekosdk.internal.usecase.post

import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.model.core.file.AmityFileInfo
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.post.AmityPostAttachment
import com.google.common.collect.FluentIterable

internal interface PostCreateUseCase {
    fun mapMentionees(userIds: List<String>?): List<AmityMentioneeTarget>? {
        // Null or empty userIds give null, not an empty list; otherwise every id goes into one
        // USER target, so [a, b] yields a single target holding both.
        return if (!userIds.isNullOrEmpty()) {
            listOf(AmityMentioneeTarget(AmityMentionType.USER.apiKey, userIds))
        } else null
    }

    fun mapAttachments(files: List<AmityFileInfo>, dataType: String): List<AmityPostAttachment> {
        // Each file becomes one attachment with the same dataType, in input order; a null element
        // fails the !! with a NullPointerException.
        return FluentIterable.from(files).transform { attachment ->
            AmityPostAttachment(attachment!!.fileId, dataType)
        }.toList()
    }
}
