/*
 * Models one social comment as an immutable-looking record that also travels across Android
 * process boundaries. Plain getters expose the private constructor fields, and a few accessors
 * derive values from them: a parsed text body, a reference, a sync state and an edited flag. Other
 * accessors hand out builders, reactors, flaggers and a delete use case that are all keyed by the
 * comment id. writeToParcel writes every field in a fixed sequence, and CREATOR reads them back in
 * that same sequence. Each nested sealed type (Data, Attachment, Target) parcels its own fields,
 * while the enums map API strings to constants with a fallback value.
 */
package com.elvivik.socialcloud.sdk.model.social.comment

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.api.core.events.AmityTopicSubscription
import com.elvivik.socialcloud.sdk.api.core.reaction.AmityReactor
import com.elvivik.socialcloud.sdk.api.social.comment.flag.AmityCommentFlagger
import com.elvivik.socialcloud.sdk.api.social.comment.reaction.AmityCommentReactionQuery
import com.elvivik.socialcloud.sdk.api.social.comment.update.AmityAttachmentCommentUpdate
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionee
import com.elvivik.socialcloud.sdk.model.core.events.AmityCommentEvents
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.JsonArrayParceler
import com.syvavia.ekosdk.ReactorObject
import com.syvavia.ekosdk.internal.usecase.comment.DeleteCommentUseCase
import com.google.common.base.Objects
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import org.amity.types.ObjectId
import org.joda.time.DateTime

/**
 * The generated equals, hashCode and copy cover every constructor property, including the internal
 * vars. Changing referenceType, attachments, user and similar fields after construction therefore
 * changes the hash value. commentId defaults to a freshly generated ObjectId hex string when none
 * is given.
 */
data class AmityComment(
    private val commentId: String = ObjectId.get().toHexString(),
    internal var referenceType: String,
    internal var referenceId: String,
    private val userId: String,
    private val parentId: String?,
    private val rootId: String?,
    private val dataType: String = DataType.TEXT.apiKey,
    private val dataTypes: List<String> = emptyList(),
    private val data: JsonObject,
    internal var rawAttachments: JsonArray,
    internal var attachments: List<Attachment> = emptyList(),
    private val metadata: JsonObject?,
    private val childrenNumber: Int,
    internal var latestReplies: List<AmityComment> = emptyList(),
    private val flagCount: Int,
    internal var myReactions: List<String>,
    private val reactionCount: Int,
    private val reactions: AmityReactionMap,
    private val isDeleted: Boolean,
    private val editedAt: DateTime,
    private val createdAt: DateTime,
    private val updatedAt: DateTime,
    private val syncState: String,
    internal var mentionees: List<AmityMentionee>,
    internal var user: AmityUser?,
    internal var isFlaggedByMe: Boolean = false,
    internal val path: String,
    internal val target: Target
) : Parcelable, ReactorObject {

    fun getCommentId(): String {
        return commentId
    }

    fun getParentId(): String? {
        return parentId
    }

    /**
     * Reads only the single legacy dataType string, and any value not matching an apiKey comes
     * back as UNKNOWN.
     */
    @Deprecated("use getDataTypes instead")
    fun getDataType() = DataType.enumOf(dataType)

    /**
     * Each string is mapped through enumOf and then collected into a set, so unknown and duplicate
     * values collapse. For example, ["text", "video", "poll"] becomes {TEXT, UNKNOWN}.
     */
    fun getDataTypes(): Set<DataType> {
        return dataTypes.map { DataType.enumOf(it) }.toSet()
    }

    /**
     * Parses the raw JSON again on every call and always produces the TEXT variant, because
     * Data.from decodes into nothing else.
     */
    fun getData(): Data {
        return Data.from(data)
    }

    fun getAttachments(): List<Attachment> {
        return attachments
    }

    val childCount: Int
        get() = childrenNumber

    fun getFlagCount(): Int {
        return flagCount
    }

    fun getReactionCount(): Int {
        return reactionCount
    }

    val reactionMap: AmityReactionMap
        get() = reactions

    fun getMyReactions(): List<String> {
        return myReactions
    }

    fun getLatestReplies(): List<AmityComment> {
        return latestReplies
    }

    /**
     * Creates a new builder on every call; only the comment id is passed along.
     */
    fun getReactions(): AmityCommentReactionQuery.Builder {
        return AmityCommentReactionQuery.Builder(commentId)
    }

    fun isDeleted(): Boolean = isDeleted

    fun getEditedAt(): DateTime {
        return editedAt
    }

    fun getCreatedAt(): DateTime {
        return createdAt
    }

    fun getUpdatedAt(): DateTime {
        return updatedAt
    }

    /**
     * Rebuilt on each access from the current referenceType and referenceId vars, so it reflects
     * any later change to them.
     */
    val reference: Reference
        get() = Reference.from(referenceType, referenceId)

    val creatorId: String
        get() = userId

    val creator: AmityUser?
        get() = user

    /**
     * A syncState that matches no known state name reads as SYNCED.
     */
    val state: State
        get() = State.enumOf(syncState)

    /**
     * True only when editedAt is strictly later than createdAt. Equal timestamps, as on a freshly
     * created comment, give false.
     */
    fun isEdited(): Boolean = editedAt.isAfter(createdAt)

    fun isFlaggedByMe(): Boolean = isFlaggedByMe

    fun getMetadata(): JsonObject? {
        return metadata
    }

    fun getTarget(): Target {
        return target
    }

    @Deprecated("Use AmitySocialClient.newCommentRepository().updateComment() instead")
    fun edit(): AmityAttachmentCommentUpdate.Builder {
        return AmityAttachmentCommentUpdate.Builder(commentId)
    }

    @Deprecated("Use AmitySocialClient.newCommentRepository().softDeleteComment() instead")
    fun delete(): Completable {
        // The no-argument form always requests a soft delete by passing false.
        return delete(false)
    }

    @Deprecated("Use AmitySocialClient.newCommentRepository().softDeleteComment() or hardDeleteComment() instead")
    fun delete(hardDelete: Boolean): Completable {
        // A new use case instance is created per call, and only commentId and the hard-delete flag
        // are passed to it.
        return DeleteCommentUseCase().execute(commentId, hardDelete)
    }

    fun react(): AmityReactor {
        return AmityReactor(AmityReactionReferenceType.COMMENT, commentId)
    }

    @Deprecated("Use AmitySocialClient.newCommentRepository() instead")
    fun report(): AmityCommentFlagger {
        return AmityCommentFlagger(commentId)
    }

    fun getMentionees(): List<AmityMentionee> {
        return mentionees
    }

    /**
     * Passes this whole comment, not just its id, into the topic together with the requested event
     * set.
     */
    fun subscription(events: AmityCommentEvents): AmityTopicSubscription {
        return AmityTopicSubscription(AmityTopic.COMMENT(this, events))
    }

    /**
     * Identity used by the ReactorObject contract; it is the same value as getCommentId.
     */
    override fun uniqueId(): String {
        return commentId
    }

    override fun updatedAt(): DateTime {
        return updatedAt
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is a contract with CREATOR.createFromParcel below, so adding, removing
     * or reordering a field means changing both in step. Lists are preceded by their size.
     * Nullable objects are preceded by a 1/0 presence flag. Booleans are written as ints.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        with(parcel) {
            writeString(commentId)
            writeString(referenceType)
            writeString(referenceId)
            writeString(userId)
            writeString(parentId)
            writeString(rootId)
            writeString(dataType)
            writeStringList(dataTypes)
            JsonObjectParceler.write(data, parcel, flag)
            JsonArrayParceler.write(rawAttachments, parcel, flag)
            writeInt(attachments.size)
            attachments.forEach { writeParcelable(it, flag) }
            JsonObjectParceler.write(metadata, parcel, flag)
            writeInt(childrenNumber)
            writeInt(latestReplies.size)
            // Replies are written through their own writeToParcel instead of writeParcelable, so
            // no class name is stored. The reader must therefore call CREATOR directly for each
            // reply.
            latestReplies.forEach { it.writeToParcel(parcel, flag) }
            writeInt(flagCount)
            writeStringList(myReactions)
            writeInt(reactionCount)
            reactions.writeToParcel(parcel, flag)
            writeInt(if (isDeleted) 1 else 0)
            writeSerializable(editedAt)
            writeSerializable(createdAt)
            writeSerializable(updatedAt)
            writeString(syncState)
            writeInt(mentionees.size)
            mentionees.forEach { writeParcelable(it, flag) }
            writeInt(if (user != null) 1 else 0)
            // The user body is written only when the preceding flag is 1; the reader checks that
            // flag before reading any user fields.
            user?.writeToParcel(parcel, flag)
            writeInt(if (isFlaggedByMe) 1 else 0)
            writeString(path)
            // writeParcelable stores the concrete Target class name, which lets the reader pick
            // the matching subtype's CREATOR.
            writeParcelable(target, flag)
        }
    }

    /*
    * Inherited class of comment data. Each comment type has its own data structure.
    * */
    sealed class Data : Parcelable {
        /**
         * The only Data variant. The text is nullable so that parsed JSON lacking a text value
         * still yields an object.
         */
        class TEXT(
            val commentId: String,
            private val text: String? = ""
        ) : Data() {
            fun getText(): String {
                // Null text is exposed as an empty string, so callers never see null.
                return text ?: ""
            }

            /**
             * For Application developer who needs to edit the text comment from UI layer.
             */
            @Deprecated("Use AmitySocialClient.newCommentRepository().updateComment() instead")
            fun edit(): AmityAttachmentCommentUpdate.Builder {
                return AmityAttachmentCommentUpdate.Builder(commentId)
            }

            override fun equals(other: Any?): Boolean {
                // Two TEXT values are equal when both commentId and text match. hashCode uses the
                // same two fields, which keeps the two methods consistent.
                return other != null && other is TEXT && other.commentId == commentId && other.text == text
            }

            override fun hashCode(): Int {
                return Objects.hashCode(commentId, text)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flag: Int) {
                parcel.writeString(commentId)
                parcel.writeString(text)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<TEXT> {

                    // Reads in the same order as writeToParcel. commentId is asserted non-null,
                    // while text may come back null.
                    override fun createFromParcel(parcel: Parcel): TEXT = TEXT(parcel.readString()!!, parcel.readString())
                    override fun newArray(size: Int): Array<TEXT?> = arrayOfNulls(size)
                }
            }
        }

        companion object {
            /**
             * Decodes with the shared Gson instance straight into TEXT, whatever the comment's
             * dataType says.
             */
            internal fun from(data: JsonObject): Data = EkoGson.get().fromJson(data, TEXT::class.java)
        }
    }

    sealed class Attachment : Parcelable {
        /**
         * Lets callers branch on the kind of attachment without type checks; IMAGE always reports
         * DataType.IMAGE.
         */
        abstract val dataType: DataType

        class IMAGE internal constructor(
            val fileId: String,
            val image: AmityImage?
        ) : Attachment() {
            override fun equals(other: Any?): Boolean {
                // Equality looks only at fileId, so two IMAGE values with the same file but
                // different image objects are equal.
                return other != null && other is IMAGE && Objects.equal(other.fileId, fileId)
            }

            override fun hashCode(): Int {
                // dataType is constant for every IMAGE, so including it keeps equal objects
                // hashing alike.
                return Objects.hashCode(fileId, dataType)
            }

            override val dataType: DataType
                get() = DataType.IMAGE

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flag: Int) {
                parcel.writeString(fileId)
                // The presence flag comes before the image so that the reader knows whether to
                // call AmityImage.CREATOR.
                parcel.writeInt(if (image == null) 0 else 1)
                image?.writeToParcel(parcel, flag)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<IMAGE> {

                    override fun createFromParcel(parcel: Parcel): IMAGE = IMAGE(
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else AmityImage.CREATOR.createFromParcel(parcel)
                    )

                    override fun newArray(size: Int): Array<IMAGE?> = arrayOfNulls(size)
                }
            }
        }
    }

    sealed class Reference {
        class POST(val postId: String) : Reference()
        class STORY(val storyId: String) : Reference()
        class CONTENT(val contentId: String) : Reference()
        object UNKNOWN : Reference()

        companion object {
            /**
             * Matching is exact and case-sensitive. For example, "post" gives POST(id), while
             * "Post" or "comment" gives the UNKNOWN singleton and drops the id.
             */
            internal fun from(referenceType: String, referenceId: String): Reference {
                return when (referenceType) {
                    "post" -> POST(referenceId)
                    "story" -> STORY(referenceId)
                    "content" -> CONTENT(referenceId)
                    else -> UNKNOWN
                }
            }
        }
    }

    /**
     * The base class stores the type and id, but subclasses parcel only their own fields. Reading
     * goes back through each constructor, which supplies targetType and targetId again.
     */
    sealed class Target(
        internal val targetType: TargetType,
        internal val targetId: String
    ) : Parcelable {

        /**
         * The creator member is a var with a null default, so a COMMUNITY target can exist before
         * the member is attached.
         */
        class COMMUNITY(
            internal val targetCommunityId: String,
            internal val creatorCommunityMemberId: String,
            internal var creatorCommunityMember: AmityCommunityMember? = null
        ) : Target(TargetType.COMMUNITY, targetCommunityId) {

            fun getCommunityId(): String = targetCommunityId
            fun getCreatorMember(): AmityCommunityMember? {
                return creatorCommunityMember
            }
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flag: Int) {
                parcel.writeString(targetCommunityId)
                parcel.writeString(creatorCommunityMemberId)
                // The presence flag lets the reader skip the member when none was attached.
                parcel.writeInt(if (creatorCommunityMember == null) 0 else 1)
                creatorCommunityMember?.writeToParcel(parcel, flag)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<COMMUNITY> {

                    // Both ids are asserted non-null. The member is read through the
                    // parcelize-generated creator only when the flag is non-zero.
                    override fun createFromParcel(parcel: Parcel): COMMUNITY {
                        return COMMUNITY(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            if (parcel.readInt() == 0) null else parcelableCreator<AmityCommunityMember>().createFromParcel(
                                parcel
                            )
                        )
                    }

                    override fun newArray(size: Int): Array<COMMUNITY?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        class USER(
            private val targetUserId: String
        ) : Target(TargetType.USER, targetUserId) {

            fun getUserId(): String = targetUserId

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flag: Int) {
                parcel.writeString(targetUserId)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<USER> {

                    override fun createFromParcel(parcel: Parcel): USER = USER(
                        parcel.readString()!!
                    )

                    override fun newArray(size: Int): Array<USER?> = arrayOfNulls(size)
                }
            }
        }

        class CONTENT(
            private val targetContentId: String
        ) : Target(TargetType.CONTENT, targetContentId) {

            fun getContentId(): String = targetContentId

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flag: Int) {
                parcel.writeString(targetContentId)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<CONTENT> {

                    override fun createFromParcel(parcel: Parcel): CONTENT = CONTENT(
                        parcel.readString()!!
                    )

                    override fun newArray(size: Int): Array<CONTENT?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Carries an empty targetId. Being a singleton, it has no state of its own to parcel.
         */
        object UNKNOWN : Target(TargetType.UNKNOWN, "") {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, p1: Int) {
                // Writes a single placeholder int so that the parcel entry is not empty;
                // createFromParcel consumes it to stay aligned.
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<UNKNOWN> {
                override fun createFromParcel(source: Parcel): UNKNOWN {
                    // The value is read and discarded to keep the parcel position in step with
                    // writeToParcel.
                    source.readInt()
                    return UNKNOWN
                }

                override fun newArray(size: Int): Array<out UNKNOWN?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    enum class DataType(val apiKey: String) {
        TEXT("text"),
        IMAGE("image"),
        UNKNOWN("unknown");

        companion object {
            fun enumOf(value: String): DataType {
                // Linear search over the constants' apiKey values. Any unmatched string, such as
                // "video", falls back to UNKNOWN.
                return values().find { it.apiKey == value } ?: UNKNOWN
            }
        }
    }

    enum class TargetType(val apiKey: String) {
        COMMUNITY("community"),
        USER("user"),
        CONTENT("content"),
        UNKNOWN("unknown");

        companion object {
            fun enumOf(value: String?): TargetType {
                // Accepts null, which matches no apiKey and so gives UNKNOWN.
                return values().find { it.apiKey == value } ?: UNKNOWN
            }
        }
    }

    enum class State(val stateName: String) {
        CREATED("created"),
        SYNCING("syncing"),
        SYNCED("synced"),
        FAILED("failed");

        companion object {
            fun enumOf(value: String): State {
                // Unlike the other enums there is no UNKNOWN constant, so unrecognised names are
                // treated as SYNCED.
                return values().find { it.stateName == value } ?: SYNCED
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmityComment> = object : Parcelable.Creator<AmityComment> {

            // Arguments are read positionally in exactly the order writeToParcel wrote them, and
            // each one lines up with a constructor parameter. The !! assertions fail with an
            // exception if a non-null field was written as null. The presence flags decide whether
            // the nullable objects are read at all.
            override fun createFromParcel(parcel: Parcel): AmityComment = AmityComment(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                JsonObjectParceler.create(parcel)!!,
                JsonArrayParceler.create(parcel)!!,
                parcel.readInt().let { size -> ArrayList<Attachment>(size).apply { repeat(size) { add(parcel.readParcelable(AmityComment::class.java.classLoader)!!) } } },
                JsonObjectParceler.create(parcel),
                parcel.readInt(),
                parcel.readInt().let { size -> ArrayList<AmityComment>(size).apply { repeat(size) { add(CREATOR.createFromParcel(parcel)) } } },
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcelableCreator<AmityReactionMap>().createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readSerializable()!! as DateTime,
                parcel.readSerializable()!! as DateTime,
                parcel.readSerializable()!! as DateTime,
                parcel.readString()!!,
                parcel.readInt().let { size -> ArrayList<AmityMentionee>(size).apply { repeat(size) { add(parcel.readParcelable(AmityComment::class.java.classLoader)!!) } } },
                if (parcel.readInt() == 0) null else AmityUser.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readParcelable(AmityComment::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<AmityComment?> = arrayOfNulls(size)
        }
    }
}
