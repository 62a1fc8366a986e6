package com.elvivik.socialcloud.sdk.chat.domain.message

import com.elvivik.socialcloud.sdk.chat.data.marker.message.MessageMarkerRepository
import com.elvivik.socialcloud.sdk.core.domain.ComposerUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.AudioGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.FileGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.ImageGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.VideoGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.reaction.MyReactionsGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionee
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.AmityFileInfo
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.usecase.message.IsMessageFlaggedByMeNowUseCase
import com.google.gson.JsonObject

/**
 * Fills what a cached message only points at: its sender, file, reactions, flag, markers and the
 * users it mentions.
 */
internal class MessageComposerUseCase : ComposerUseCase() {

    fun execute(message: AmityMessage): AmityMessage {
        message.apply {
            user = UserGetUseCase().execute(getCreatorId())
            myReactions = MyReactionsGetUseCase().execute(AmityReactionReferenceType.MESSAGE, getMessageId())
            isFlaggedByMe = IsMessageFlaggedByMeNowUseCase().execute(getMessageId())
            readCount = MessageMarkerRepository().getReadCount(getMessageId())
            deliveredCount = MessageMarkerRepository().getDeliveredCount(getMessageId())
            mentionees = mentionees.map { mentionee ->
                if (mentionee is AmityMentionee.USER) {
                    mentionee.user = UserGetUseCase().execute(mentionee.userId)
                }
                mentionee
            }
            val raw = rawData ?: JsonObject()
            data = AmityMessage.Data.from(
                messageId = getMessageId(),
                dataType = getDataType(),
                data = raw,
                file = raw.fileId("fileId")?.let { getFile(getDataType(), it) },
                thumbnailFile = raw.fileId("thumbnailFileId")?.let { ImageGetUseCase().execute(it) }
            )
        }
        return message
    }

    private fun getFile(dataType: AmityMessage.DataType, fileId: String): AmityFileInfo? {
        return when (dataType) {
            AmityMessage.DataType.IMAGE -> ImageGetUseCase().execute(fileId)
            AmityMessage.DataType.FILE -> FileGetUseCase().execute(fileId)
            AmityMessage.DataType.AUDIO -> AudioGetUseCase().execute(fileId)
            AmityMessage.DataType.VIDEO -> VideoGetUseCase().execute(fileId)
            else -> null
        }
    }

    private fun JsonObject.fileId(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString
}
