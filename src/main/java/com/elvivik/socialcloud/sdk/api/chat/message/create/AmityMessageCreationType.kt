/*
 * Picks the message kind for a sub-channel and parent chosen earlier, returning the matching
 * creator builder already primed with those ids and the required content. It is the path by which
 * outside callers reach the builders' internal setters for sub-channel, attachment, text and data.
 * The caller then adds optional fields and calls build() and then send().
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

import android.net.Uri

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessageAttachment
import com.google.gson.JsonObject

class AmityMessageCreationType(
    private val subChannelId: String,
    private val parentId: String?
) {

    /**
     * parentId is set here, but the returned builder's public parentId() can still replace it.
     */
    fun text(text: String): AmityTextMessageCreator.Builder =
        AmityTextMessageCreator.Builder()
            .subChannelId(subChannelId)
            .parentId(parentId)
            .text(text)

    /**
     * Each Uri overload wraps the URI in AmityMessageAttachment.URL and delegates to the
     * attachment overload, so send() later reports it as attachmentUri rather than fileId.
     */
    fun file(uri: Uri): AmityFileMessageCreator.Builder =
        file(AmityMessageAttachment.URL(uri = uri))

    fun file(attachment: AmityMessageAttachment): AmityFileMessageCreator.Builder =
        AmityFileMessageCreator.Builder()
            .subChannelId(subChannelId)
            .parentId(parentId)
            .attachment(attachment)

    fun image(uri: Uri): AmityImageMessageCreator.Builder =
        image(AmityMessageAttachment.URL(uri = uri))

    fun image(attachment: AmityMessageAttachment): AmityImageMessageCreator.Builder =
        AmityImageMessageCreator.Builder()
            .subChannelId(subChannelId)
            .parentId(parentId)
            .attachment(attachment)

    fun audio(uri: Uri): AmityAudioMessageCreator.Builder =
        audio(AmityMessageAttachment.URL(uri = uri))

    fun audio(attachment: AmityMessageAttachment): AmityAudioMessageCreator.Builder =
        AmityAudioMessageCreator.Builder()
            .subChannelId(subChannelId)
            .parentId(parentId)
            .attachment(attachment)

    fun video(uri: Uri): AmityVideoMessageCreator.Builder =
        video(AmityMessageAttachment.URL(uri = uri))

    fun video(attachment: AmityMessageAttachment): AmityVideoMessageCreator.Builder =
        AmityVideoMessageCreator.Builder()
            .subChannelId(subChannelId)
            .parentId(parentId)
            .attachment(attachment)

    fun custom(data: JsonObject): AmityCustomMessageCreator.Builder =
        AmityCustomMessageCreator.Builder()
            .subChannelId(subChannelId)
            .parentId(parentId)
            .data(data)
}
