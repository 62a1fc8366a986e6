/*
 * Represents one feed post in two stages. The constructor takes the stored row's fields, and the
 * internal vars for children, users, mentionees, the user's own reactions, data, target and flag
 * state are set later, so their getters return defaults until then. Nested sealed types model the
 * content (Data), the server type key (DataType, where CUSTOM holds any unknown key) and where the
 * post was made (Target). The action methods hand out new helper objects keyed by the post id.
 */
package com.elvivik.socialcloud.sdk.model.social.post

import com.elvivik.socialcloud.sdk.api.core.reaction.AmityReactor
import com.elvivik.socialcloud.sdk.api.social.post.flag.AmityPostFlagger
import com.elvivik.socialcloud.sdk.api.social.post.reaction.AmityPostReactionQuery
import com.elvivik.socialcloud.sdk.api.social.post.review.AmityPostReviewer
import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionee
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.model.social.poll.AmityPoll
import com.elvivik.socialcloud.sdk.model.video.stream.AmityStream
import com.syvavia.ekosdk.ReactorObject
import com.syvavia.ekosdk.internal.usecase.post.PostDeleteUseCase
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import org.joda.time.DateTime

/**
 * A post of a user or community feed. The fields filled by PostModelMapper come from the cached
 * row; the internal vars are filled afterwards by PostComposerUseCase (children, users, files).
 */
data class AmityPost internal constructor(
    private val postId: String,
    private val targetType: String,
    private val targetId: String,
    private val parentPostId: String?,
    private val postedUserId: String,
    private val sharedUserId: String?,
    private val dataType: String,
    internal val rawData: JsonObject?,
    private val metadata: JsonObject?,
    private val sharedCount: Int,
    private val reactionCount: Int,
    private val reactions: AmityReactionMap,
    private val commentCount: Int,
    private val flagCount: Int,
    internal val childPostIds: List<String>,
    private val isDeleted: Boolean,
    private val editedAt: DateTime?,
    private val createdAt: DateTime,
    private val updatedAt: DateTime,
    private val feedType: String,
    private val impression: Int,
    private val reach: Int,
    internal val path: String,
    internal var mentionees: List<AmityMentionee> = emptyList(),
    internal var myReactions: List<String> = emptyList(),
    internal var children: List<AmityPost> = emptyList(),
    internal var latestComments: List<AmityComment> = emptyList(),
    internal var postedUser: AmityUser? = null,
    internal var sharedUser: AmityUser? = null,
    internal var data: Data? = null,
    internal var target: Target = Target.UNKNOWN,
    internal var flaggedByMe: Boolean = false
) : ReactorObject {

    fun getPostId(): String = postId

    fun getParentPostId(): String? = parentPostId

    fun getPostedUserId(): String = postedUserId

    fun getPostedUser(): AmityUser? = postedUser

    fun getSharedUserId(): String? = sharedUserId

    fun getSharedUser(): AmityUser? = sharedUser

    fun getSharedCount(): Int = sharedCount

    /**
     * Internal raw strings; public callers see where the post was made through getTarget().
     */
    internal fun getTargetType(): String = targetType

    internal fun getTargetId(): String = targetId

    /**
     * Data built by the composer; before composing, the raw JSON is read as the post's own type.
     */
    fun getData(): Data = data ?: Data.from(postId, DataType.sealedOf(dataType), rawData ?: JsonObject())

    fun getMetadata(): JsonObject? = metadata

    /**
     * Returned as stored; it is not summed from the counts in getReactionMap().
     */
    fun getReactionCount(): Int = reactionCount

    fun getReactionMap(): AmityReactionMap = reactions

    /**
     * Empty until set after construction, as are children, latest comments and mentionees.
     */
    fun getMyReactions(): List<String> = myReactions

    fun getCommentCount(): Int = commentCount

    fun getFlagCount(): Int = flagCount

    fun getChildren(): List<AmityPost> = children

    fun getLatestComments(): List<AmityComment> = latestComments

    fun getMentionees(): List<AmityMentionee> = mentionees

    /**
     * Target.UNKNOWN until a concrete target is assigned after construction. targetType and
     * targetId are kept apart from it.
     */
    fun getTarget(): Target = target

    /**
     * Parsed from the stored string on every call, not cached.
     */
    fun getFeedType(): AmityFeedType = AmityFeedType.enumOf(feedType)

    fun getImpression(): Int = impression

    fun getReach(): Int = reach

    fun isDeleted(): Boolean = isDeleted

    fun getEditedAt(): DateTime? = editedAt

    fun getCreatedAt(): DateTime = createdAt

    fun getUpdatedAt(): DateTime = updatedAt

    /**
     * A post counts as edited only when editedAt is strictly later than createdAt.
     */
    fun isEdited(): Boolean = editedAt?.isAfter(createdAt) ?: false

    /**
     * Backed by flaggedByMe, which is false until it is set after construction.
     */
    val isFlaggedByMe: Boolean
        get() = flaggedByMe

    /**
     * Each call makes a new reactor from the reference type and post id. The reactor reads no
     * other field of this instance.
     */
    fun react(): AmityReactor = AmityReactor(AmityReactionReferenceType.POST, postId)

    /**
     * Like react(), this and the flagger and reviewer below are built from postId alone, so they
     * do not depend on whether the post was composed.
     */
    fun getReactions(): AmityPostReactionQuery.Builder = AmityPostReactionQuery.Builder(postId)

    fun report(): AmityPostFlagger = AmityPostFlagger(postId)

    fun review(): AmityPostReviewer = AmityPostReviewer(postId)

    /**
     * Delegates to PostDeleteUseCase with this post's id and false.
     */
    @Deprecated("Use AmitySocialClient.newPostRepository().softDeletePost() instead")
    fun delete(): Completable = PostDeleteUseCase().execute(postId, false)

    /**
     * ReactorObject identity is the post id alone. The version is updatedAt, not editedAt.
     */
    override fun uniqueId(): String = postId

    override fun updatedAt(): DateTime = updatedAt

    /**
     * The content of a post, one subclass per data type.
     */
    sealed class Data {
        /**
         * Every content variant carries its post id, so it still identifies its post when handled
         * on its own.
         */
        abstract fun getPostId(): String

        /**
         * Defaults to empty, which is also what from() gives when "text" is missing or is not a
         * primitive.
         */
        class TEXT(private val postId: String, private val text: String = "") : Data() {
            override fun getPostId(): String = postId
            fun getText(): String = text
        }

        /**
         * The image, file and video variants start with null media. from() never fills them, so a
         * null here means they were not resolved.
         */
        class IMAGE(private val postId: String, private val image: AmityImage? = null) : Data() {
            override fun getPostId(): String = postId
            fun getImage(): AmityImage? = image
        }

        class FILE(private val postId: String, private val file: AmityFile? = null) : Data() {
            override fun getPostId(): String = postId
            fun getFile(): AmityFile? = file
        }

        class VIDEO(
            private val postId: String,
            private val thumbnail: AmityImage? = null,
            private val video: AmityVideo? = null
        ) : Data() {
            override fun getPostId(): String = postId
            fun getThumbnailImage(): AmityImage? = thumbnail
            fun getVideo(): AmityVideo? = video
        }

        /**
         * pollId comes from the data JSON, while poll stays null until it is resolved.
         */
        class POLL(private val postId: String, private val pollId: String, private val poll: AmityPoll? = null) : Data() {
            override fun getPostId(): String = postId
            fun getPollId(): String = pollId
            fun getPoll(): AmityPoll? = poll
        }

        /**
         * streamId comes from the data JSON, while stream stays null until it is resolved.
         */
        class LIVE_STREAM(private val postId: String, private val streamId: String, private val stream: AmityStream? = null) : Data() {
            override fun getPostId(): String = postId
            fun getStreamId(): String = streamId
            fun getStream(): AmityStream? = stream
        }

        /**
         * Keeps the unknown type key and the whole raw JSON, so nothing in the content of an
         * unknown type is dropped.
         */
        class CUSTOM(private val postId: String, private val dataType: String, private val data: JsonObject) : Data() {
            override fun getPostId(): String = postId
            fun getDataType(): String = dataType
            fun getRawData(): JsonObject = data
        }

        companion object {
            /**
             * Reads the plain fields of the data JSON; files, polls and streams are added by the
             * composer. A missing key gives an empty string.
             */
            internal fun from(postId: String, dataType: DataType, data: JsonObject): Data {
                // The when is exhaustive over the sealed DataType, so a new DataType subclass will
                // not compile until it has a branch here.
                return when (dataType) {
                    DataType.TEXT -> TEXT(postId, data.string("text"))
                    DataType.IMAGE -> IMAGE(postId)
                    DataType.FILE -> FILE(postId)
                    DataType.VIDEO -> VIDEO(postId)
                    // A missing pollId gives an empty string, not null, so a POLL is always built.
                    DataType.POLL -> POLL(postId, data.string("pollId"))
                    DataType.LIVE_STREAM -> LIVE_STREAM(postId, data.string("streamId"))
                    is DataType.CUSTOM -> CUSTOM(postId, dataType.customDataType, data)
                }
            }

            /**
             * Reads only JSON primitives. A missing key, a JSON null, an object or an array gives
             * "". A number primitive is returned in its string form, so 5 gives "5".
             */
            internal fun JsonObject.string(key: String): String =
                get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        }
    }

    /**
     * The post's type as its server key; CUSTOM carries any key the SDK does not know.
     */
    sealed class DataType(val apiKey: String) {
        object TEXT : DataType("text")
        object IMAGE : DataType("image")
        object FILE : DataType("file")
        object VIDEO : DataType("video")
        object POLL : DataType("poll")
        /**
         * The key is camel case, so sealedOf matches only the exact string "liveStream".
         */
        object LIVE_STREAM : DataType("liveStream")
        /**
         * A class rather than an object, so equality is by key. Two CUSTOM("quiz") instances are
         * equal and hash alike, and sets and maps treat them as one type.
         */
        class CUSTOM(val customDataType: String) : DataType(customDataType) {
            override fun equals(other: Any?): Boolean = other is CUSTOM && other.customDataType == customDataType
            override fun hashCode(): Int = customDataType.hashCode()
        }

        companion object {
            /**
             * Matching is exact and case-sensitive, so "Text" does not match TEXT and becomes
             * CUSTOM("Text").
             */
            fun sealedOf(apiKey: String): DataType {
                return when (apiKey) {
                    TEXT.apiKey -> TEXT
                    IMAGE.apiKey -> IMAGE
                    FILE.apiKey -> FILE
                    VIDEO.apiKey -> VIDEO
                    POLL.apiKey -> POLL
                    LIVE_STREAM.apiKey -> LIVE_STREAM
                    else -> CUSTOM(apiKey)
                }
            }

            /**
             * Only image, file and video posts send their files as attachments.
             */
            fun isAttachmentType(apiKey: String): Boolean {
                // Compares raw keys, so isAttachmentType("poll") and any custom key give false.
                return apiKey == IMAGE.apiKey || apiKey == FILE.apiKey || apiKey == VIDEO.apiKey
            }
        }
    }

    /**
     * Where the post was made: a user feed or a community feed.
     */
    sealed class Target {
        /**
         * targetUser is null until it is set after construction, and getUser returns that.
         */
        class USER(private val targetUserId: String, internal var targetUser: AmityUser? = null) : Target() {
            fun getUserId(): String = targetUserId
            fun getUser(): AmityUser? = targetUser
        }

        /**
         * targetCommunity is null until it is set after construction, and getCommunity returns
         * that.
         */
        class COMMUNITY(private val targetCommunityId: String, internal var targetCommunity: AmityCommunity? = null) : Target() {
            fun getCommunityId(): String = targetCommunityId
            fun getCommunity(): AmityCommunity? = targetCommunity
        }

        /**
         * The default target of a post until a concrete one is assigned.
         */
        object UNKNOWN : Target()
    }

    enum class TargetType(val apiKey: String) {
        USER("user"),
        COMMUNITY("community"),
        UNKNOWN("unknown");

        companion object {
            /**
             * Null or an unrecognised string gives UNKNOWN, so "group" maps to UNKNOWN.
             */
            fun enumOf(value: String?): TargetType = values().find { it.apiKey == value } ?: UNKNOWN
        }
    }
}
