package com.elvivik.socialcloud.sdk.model.chat.channel

import android.os.Parcelable
import com.elvivik.socialcloud.sdk.api.chat.member.AmityChannelModeration
import com.elvivik.socialcloud.sdk.api.chat.member.AmityChannelParticipation
import com.elvivik.socialcloud.sdk.api.chat.message.latest.AmityChannelLatestMessageQuery
import com.elvivik.socialcloud.sdk.api.chat.notification.AmityChannelNotification
import com.elvivik.socialcloud.sdk.api.core.events.AmityTopicSubscription
import com.elvivik.socialcloud.sdk.chat.domain.marker.channel.CheckMarkerServiceSupportedUseCase
import com.elvivik.socialcloud.sdk.chat.domain.marker.reader.MarkChannelAsReadUseCase
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessagePreview
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.ReactorObject
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import org.joda.time.DateTime

/**
 * The TypeParceler is needed because JsonObject is not Parcelable; metadata is written and read
 * through JsonObjectParceler.
 */
@Parcelize
@TypeParceler<JsonObject?, JsonObjectParceler>()
/**
 * The unread, mention, avatar and preview fields are vars so they can be filled in after
 * construction; those fields are not part of the server record itself.
 */
data class AmityChannel(
        private val channelId: String,
        private val defaultSubChannelId: String,
        private val displayName: String,
        private val metadata: JsonObject? = null,
        private val messageCount: Int,
        private val isRateLimited: Boolean,
        private val isMuted: Boolean,
        private val lastActivity: DateTime,
        private val memberCount: Int,
        private val moderatorMemberCount: Int,
        private val tags: AmityTags,
        internal var unreadCount: Int = 0,
        internal var subChannelsUnreadCount: Int = 0,
        internal var hasMentioned: Boolean = false,
        internal var isMentioned: Boolean = false,
        internal var defaultSubChannelUnreadCount: Int = 0,
        internal var hasDefaultSubChannelUnreadMention: Boolean = false,
        private val type: Type,
        internal val avatarFileId: String? = null,
        internal var avatar: AmityImage? = null,
        internal val messagePreviewId: String? = null,
        internal var messagePreview: AmityMessagePreview? = null,
        private val isDeleted: Boolean,
        private val isPublic: Boolean,
        private val createdAt: DateTime,
        private val updatedAt: DateTime,
        internal val path: String
) : Parcelable, ReactorObject {

    fun getChannelId(): String = channelId

    // This exposes the private type property under a name that does not clash with the nested Type
    // enum.
    val channelType: Type
        get() = type

    fun getDefaultSubChannelId(): String = defaultSubChannelId

    fun getDisplayName(): String = displayName

    fun getMetadata(): JsonObject? = metadata

    fun getMemberCount(): Int = memberCount

    fun getModeratorMemberCount(): Int = moderatorMemberCount

    @Deprecated("Use getSubChannelsUnreadCount() instead", ReplaceWith("getSubChannelsUnreadCount()"))
    fun getUnreadCount(): Int = unreadCount

    fun getSubChannelsUnreadCount(): Int = subChannelsUnreadCount

    @Deprecated("use isMentioned instead", ReplaceWith("isMentioned"))
    fun hasMentioned() = hasMentioned

    fun isMentioned() = isMentioned

    @Deprecated("use getUnreadCount instead")
    fun getDefaultSubChannelUnreadCount() = defaultSubChannelUnreadCount

    @Deprecated("use hasMentioned() instead")
    fun hasDefaultSubChannelUnreadMention() = hasDefaultSubChannelUnreadMention

    fun isRateLimited(): Boolean = isRateLimited

    fun isMuted(): Boolean = isMuted

    fun getLastActivity(): DateTime = lastActivity

    fun getTags(): AmityTags = tags

    fun getAvatar() = avatar

    fun isDeleted(): Boolean = isDeleted

    fun getCreatedAt(): DateTime = createdAt

    fun getUpdatedAt(): DateTime = updatedAt

    fun getMessagePreviewId() = messagePreviewId
    fun getMessagePreview() = messagePreview

    fun isPublic(): Boolean = isPublic

    // Each call returns a new helper bound only to channelId, so helpers stay valid after this
    // snapshot is replaced.
    fun membership() = AmityChannelParticipation(channelId)

    fun moderation() = AmityChannelModeration(channelId)

    fun notification() = AmityChannelNotification(channelId)

    fun latestMessage() = AmityChannelLatestMessageQuery.Builder(channelId)

    // The ReactorObject contract identifies a channel by its channelId and orders versions of it
    // by updatedAt.
    override fun updatedAt(): DateTime = updatedAt

    override fun uniqueId(): String = channelId

    // The topic wraps this whole channel object, not just its id.
    fun subscription(): AmityTopicSubscription = AmityTopicSubscription(AmityTopic.CHANNEL(this))

    // Whether unread counts are supported depends only on the channel type, and the use case is
    // created fresh on each call.
    fun isUnreadCountSupport(): Boolean {
        return CheckMarkerServiceSupportedUseCase().execute(type)
    }

    // The read state is marked by channelId alone, so the result does not depend on any other
    // field of this snapshot.
    fun markAsRead(): Completable {
        return MarkChannelAsReadUseCase().execute(channelId)
    }

    // apiKey is the string compared in enumOf, so changing one breaks the mapping for that type.
    enum class Type(val apiKey: String) {

        COMMUNITY("community"),

        LIVE("live"),

        BROADCAST("broadcast"),

        CONVERSATION("conversation"),

        STANDARD("standard"),

        PRIVATE("private");

        companion object {
            /**
             * Any value that matches no apiKey, including null or an unknown string, falls back to
             * COMMUNITY rather than failing, so a new server-side type is read as a community
             * channel.
             */
            fun enumOf(value: String?): Type {
                return values().firstOrNull { it.apiKey == value } ?: COMMUNITY
            }
        }
    }
}
