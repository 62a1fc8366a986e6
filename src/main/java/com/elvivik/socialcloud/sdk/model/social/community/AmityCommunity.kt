/*
 * Holds one community's data, exposes it through getter functions, and derives post and story
 * settings from its stored flags. Post counts by feed type or review status are returned as a
 * Flowable from a new CommunityPostCountUseCase on each call. The community also gives a topic
 * subscription for community events and serves as a ReactorObject keyed by its id and update time.
 * Parcelable support is written by hand, so writeToParcel and CREATOR.createFromParcel must keep
 * the same field order and encoding. Booleans are written as 0/1 ints, the nullable user and
 * avatar get a presence flag, and the categories list is preceded by its size.
 */
package com.elvivik.socialcloud.sdk.model.social.community

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.api.core.events.AmityTopicSubscription
import com.elvivik.socialcloud.sdk.api.social.post.review.AmityReviewStatus
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.elvivik.socialcloud.sdk.model.core.events.AmityCommunityEvents
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.social.domain.community.CommunityPostCountUseCase
import com.syvavia.ekosdk.EkoCategoryIds
import com.syvavia.ekosdk.ReactorObject
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Flowable
import org.amity.types.ObjectId
import org.joda.time.DateTime

/** Model represents community. */
data class AmityCommunity(
        private val communityId: String = ObjectId.get().toHexString(),
        private val channelId: String,
        private val userId: String,
        private val displayName: String,
        private val description: String,
        private val avatarFileId: String,
        private val isOfficial: Boolean,
        private val isPublic: Boolean,
        private val onlyAdminCanPost: Boolean,
        private val allowCommentInStory: Boolean,
        private val tags: AmityTags = AmityTags(),
        private val metadata: JsonObject?,
        private val postsCount: Int = 0,
        private val membersCount: Int = 0,
        private val isJoined: Boolean,
        private val isDeleted: Boolean,
        private val categoryIds: EkoCategoryIds,
        internal var categories: List<AmityCommunityCategory>,
        internal var user: AmityUser?,
        internal var avatarImage: AmityImage?,
        private val isPostReviewEnabled: Boolean,
        private val createdAt: DateTime,
        private val updatedAt: DateTime,
        internal val path: String
) : Parcelable, ReactorObject {

    fun getCommunityId(): String = communityId

    fun getChannelId(): String = channelId

    /**
     * The creator id is the stored userId field.
     */
    fun getCreatorId(): String = userId

    fun getDisplayName(): String = displayName

    fun getDescription(): String = description

    internal fun getAvatarFileId(): String = avatarFileId

    fun isOfficial(): Boolean = isOfficial

    fun isPublic(): Boolean = isPublic

    fun getTags(): AmityTags = tags

    fun getMetadata(): JsonObject? = metadata

    fun getPostCount(): Int = postsCount

    fun getMemberCount(): Int = membersCount

    fun isJoined(): Boolean = isJoined

    fun isDeleted(): Boolean = isDeleted

    /**
     * This the creator user.
     *
     * @see AmityUser
     */
    fun getCreator(): AmityUser? = user

    /**
     * This is avatar file instance.
     *
     * @See [AmityImage]
     */
    fun getAvatar(): AmityImage? = avatarImage

    fun getCategoryIds(): EkoCategoryIds = categoryIds

    fun getCategories(): List<AmityCommunityCategory> = categories

    fun getCreatedAt(): DateTime = createdAt

    fun getUpdatedAt(): DateTime = updatedAt

    /**
     * onlyAdminCanPost takes priority, so when it is true the result is ADMIN_CAN_POST_ONLY
     * whatever isPostReviewEnabled holds. For example, onlyAdminCanPost=false with
     * isPostReviewEnabled=true gives ADMIN_REVIEW_POST_REQUIRED, and false with false gives
     * ANYONE_CAN_POST.
     */
    val postSettings: AmityCommunityPostSettings
        get() =
                when {
                    !onlyAdminCanPost && isPostReviewEnabled ->
                        AmityCommunityPostSettings.ADMIN_REVIEW_POST_REQUIRED
                    !onlyAdminCanPost && !isPostReviewEnabled ->
                        AmityCommunityPostSettings.ANYONE_CAN_POST
                    else -> AmityCommunityPostSettings.ADMIN_CAN_POST_ONLY
                }

    /**
     * A new settings object is built on every read, carrying only allowCommentInStory.
     */
    val storySettings: AmityCommunityStorySettings
        get() = AmityCommunityStorySettings(allowCommentInStory)

    /**
     * This the post count by feed type
     *
     * @param feedType is wanted feed [AmityFeedType]
     * @return number of posts in community.
     */
    @Deprecated("Use getPostCount(reviewStatus: AmityReviewStatus) instead")
    fun getPostCount(feedType: AmityFeedType): Flowable<Int> {
        // A fresh use case is created per call and the count arrives through the returned Flowable
        // rather than from the stored postsCount.
        return CommunityPostCountUseCase().execute(communityId, feedType)
    }

    /**
     * This the post count by review status [AmityReviewStatus]
     *
     * @param reviewStatus is wanted review status [AmityReviewStatus]
     * @return number of posts in community.
     */
    fun getPostCount(reviewStatus: AmityReviewStatus): Flowable<Int> {
        // The review status is turned into a feed type by looking up its apiKey through
        // AmityFeedType.enumOf, then counted the same way as the deprecated overload.
        return CommunityPostCountUseCase().execute(communityId, AmityFeedType.enumOf(reviewStatus.apiKey))
    }

    companion object {
        /**
         * Reads fields in exactly the order writeToParcel writes them; any change to one side must
         * be mirrored on the other or later fields are read from the wrong bytes.
         */
        @JvmField val CREATOR: Parcelable.Creator<AmityCommunity> = object : Parcelable.Creator<AmityCommunity> {
            override fun createFromParcel(parcel: Parcel): AmityCommunity {
                // The !! throws a NullPointerException if the parcel yields a null string here.
                val communityId = parcel.readString()!!
                val channelId = parcel.readString()!!
                val userId = parcel.readString()!!
                val displayName = parcel.readString()!!
                val description = parcel.readString()!!
                val avatarFileId = parcel.readString()!!
                // Any nonzero int decodes as true, matching the 1/0 written for booleans.
                val isOfficial = parcel.readInt() != 0
                val isPublic = parcel.readInt() != 0
                val onlyAdminCanPost = parcel.readInt() != 0
                val allowCommentInStory = parcel.readInt() != 0
                // Tags, metadata and category ids are read by their own creators, in the same
                // places where their writers were called.
                val tags = AmityTags.CREATOR.createFromParcel(parcel)
                val metadata = JsonObjectParceler.create(parcel)
                val postsCount = parcel.readInt()
                val membersCount = parcel.readInt()
                val isJoined = parcel.readInt() != 0
                val isDeleted = parcel.readInt() != 0
                val categoryIds = parcelableCreator<EkoCategoryIds>().createFromParcel(parcel)
                // The stored count says how many category records follow; for example, 2 reads two
                // categories and 0 leaves the list empty.
                val categorySize = parcel.readInt()
                val mutableCategories = mutableListOf<AmityCommunityCategory>()

                (0 until categorySize).forEach { _ ->
                    mutableCategories.add(
                        AmityCommunityCategory.CREATOR.createFromParcel(parcel)
                    )
                }
                // A leading 0 means no user was written, so nothing more is read for it.
                val user = if (parcel.readInt() == 0) null else AmityUser.CREATOR.createFromParcel(parcel)
                val avatarImage = if (parcel.readInt() != 0) {
                    AmityImage.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                val isPostReviewEnabled = parcel.readInt() != 0
                // The cast throws if the deserialized value is null or not a DateTime.
                val createdAt = parcel.readSerializable() as DateTime
                val updatedAt = parcel.readSerializable() as DateTime
                val path = parcel.readString()!!
                // Arguments are passed by position, so their order must match the constructor's
                // parameter order.
                return AmityCommunity(communityId, channelId, userId, displayName, description, avatarFileId, isOfficial, isPublic, onlyAdminCanPost, allowCommentInStory, tags, metadata, postsCount, membersCount, isJoined, isDeleted, categoryIds, mutableCategories, user, avatarImage, isPostReviewEnabled, createdAt, updatedAt, path)
            }

            // Creates an empty array of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<AmityCommunity?> = arrayOfNulls(size)

        }
    }

    /**
     * Gives ReactorObject the same timestamp that getUpdatedAt returns.
     */
    override fun updatedAt(): DateTime {
        return updatedAt
    }

    /**
     * The community id is used as the unique key.
     */
    override fun uniqueId(): String {
        return communityId
    }

    /**
     * Use for build subscription for community
     * @param events : The type community topic
     * @return A AmityTopicSubscription object of community
     * @see [AmityTopicSubscription]
     */
    fun subscription(events: AmityCommunityEvents): AmityTopicSubscription {
        // The topic is built from this whole community together with the chosen events.
        return AmityTopicSubscription(AmityTopic.COMMUNITY(this, events))
    }

    /**
     * Returns 0, so no special contents such as file descriptors are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(communityId)
            writeString(channelId)
            writeString(userId)
            writeString(displayName)
            writeString(description)
            writeString(avatarFileId)
            // Booleans are stored as 1 or 0, and createFromParcel decodes any nonzero value as
            // true.
            writeInt(if (isOfficial) 1 else 0)
            writeInt(if (isPublic) 1 else 0)
            writeInt(if (onlyAdminCanPost) 1 else 0)
            writeInt(if (allowCommentInStory) 1 else 0)
            tags.writeToParcel(out, flags)
            JsonObjectParceler.write(metadata, out, flags)
            writeInt(postsCount)
            writeInt(membersCount)
            writeInt(if (isJoined) 1 else 0)
            writeInt(if (isDeleted) 1 else 0)
            categoryIds.writeToParcel(out, flags)
            // The size goes before the elements so the reader knows how many categories to read.
            writeInt(categories.size)
            categories.forEach {
                it.writeToParcel(out, flags)
            }
            // Writes a presence flag first; createFromParcel reads a user only when this flag is
            // not 0.
            if (user == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The !! is needed because user is a var, so the null check above does not
                // smart-cast it.
                user!!.writeToParcel(out, flags)
            }
            if (avatarImage == null) {
                writeInt(0)
            } else {
                // The avatar uses the same 1-then-object or 0-only scheme as the user.
                writeInt(1)
                avatarImage!!.writeToParcel(out, flags)
            }
            writeInt(if (isPostReviewEnabled) 1 else 0)
            // Both timestamps go through Java serialization, and createFromParcel reads them back
            // with readSerializable.
            writeSerializable(createdAt)
            writeSerializable(updatedAt)
            // The path is the last field written, and createFromParcel reads it last.
            writeString(path)
        }
    }
}
