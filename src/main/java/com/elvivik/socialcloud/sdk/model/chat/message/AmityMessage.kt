/*
 * Models one chat message as a data class whose fields are private and exposed through getter
 * methods. Actions such as delete, markAsDelivered, getReadUsers and markRead pass the message's
 * messageId, subChannelId or channelSegment to a use case or to CoreClient. Message content lives
 * in the sealed Data hierarchy, with one subclass per DataType, and Data.from builds it from a
 * type, a JSON object and optional file info. AmityMessage and every Data subclass implement
 * Parcelable by hand: writeToParcel emits fields in a fixed sequence and the matching CREATOR
 * reads them back in exactly that sequence, so any field added, removed or reordered must change
 * both sides together. The State and DataType enums map string keys to constants and fall back to
 * a default when a key is unknown.
 */
package com.elvivik.socialcloud.sdk.model.chat.message

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.api.chat.message.flag.AmityMessageFlagger
import com.elvivik.socialcloud.sdk.api.chat.message.reaction.AmityMessageReactionQuery
import com.elvivik.socialcloud.sdk.api.chat.message.update.AmityCustomTextMessageUpdate
import com.elvivik.socialcloud.sdk.api.chat.message.update.AmityTextMessageUpdate
import com.elvivik.socialcloud.sdk.api.core.events.AmityTopicSubscription
import com.elvivik.socialcloud.sdk.api.core.reaction.AmityReactor
import com.elvivik.socialcloud.sdk.chat.domain.marker.reader.MarkMessageDeliveredUseCase
import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionee
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import com.elvivik.socialcloud.sdk.model.core.file.AmityAudio
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.file.AmityFileInfo
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.ReactorObject
import com.syvavia.ekosdk.internal.usecase.message.GetMessageDeliveredUsersUseCase
import com.syvavia.ekosdk.internal.usecase.message.GetMessageReadUsersUseCase
import com.syvavia.ekosdk.internal.usecase.message.MessageDeleteUseCase
import com.google.common.base.Objects
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import org.amity.types.ObjectId
import org.joda.time.DateTime

/**
 * Being a data class, its generated equals, hashCode and copy cover every constructor property,
 * including the var fields and the JSON objects, so two instances are equal only when all of them
 * match. uniqueId and messageId each default to a freshly generated ObjectId hex string, so
 * instances built without them get new, distinct IDs. The var fields myReactions, user, data,
 * mentionees, isFlaggedByMe, readCount and deliveredCount are internal and can be reassigned
 * within the module after construction. syncState is kept as the raw state string and is only
 * turned into a State by getState.
 */
data class AmityMessage(
    /**
     * The unique ID of the [AmityMessage] object
     */
    private val uniqueId: String = ObjectId.get().toHexString(),

    /**
     * The [AmityMessage] message ID, base of unique message
     */
    private val messageId: String = ObjectId.get().toHexString(),

    /**
     * The [AmityMessage] sub channel ID
     */
    private val subChannelId: String = "",

    /**
     * The [AmityMessage] channel ID
     */
    private val channelId: String = "",

    /**
     * The [AmityMessage] user ID
     */
    private val userId: String = "",

    /**
     * The [AmityMessage] parent ID
     */
    private val parentId: String?,

    /**
     * The [AmityMessage] channel segment
     */
    private val channelSegment: Int = 0,

    /**
     * The [AmityMessage] children number
     */
    private val childrenNumber: Int = 0,

    /**
     * The [AmityMessage] edited at time
     */
    private val editedAt: DateTime,

    /**
     * The [AmityMessage] deleted status, returns true if the message is deleted
     */
    private val isDeleted: Boolean = false,

    /**
     * The [AmityMessage] number of flags for this message
     */
    private val flagCount: Int = 0,

    /**
     * The [AmityMessage] tags
     */
    private val tags: AmityTags = AmityTags(),

    /**
     * The [AmityMessage] list of reactions that current user made to the message
     */
    internal var myReactions: List<String> = emptyList(),

    /**
     * The [AmityMessage] reactions
     */
    private val reactions: AmityReactionMap = AmityReactionMap(),

    /**
     * The [AmityMessage] reaction counts
     */
    private val reactionCount: Int = 0,

    /**
     * The [AmityMessage] creator
     */
    internal var user: AmityUser? = null,

    /**
     * The [AmityMessage] data type
     */
    private val type: AmityMessage.DataType = AmityMessage.DataType.CUSTOM,

    /**
     * The [AmityMessage] raw data as JSON object
     */
    internal val rawData: JsonObject?,

    /**
     * The [AmityMessage] data model type
     */
    internal var data: AmityMessage.Data? = null,

    /**
     * The [AmityMessage] sync state
     */
    private val syncState: String = AmityMessage.State.SYNCED.stateName,

    /**
     * The [AmityMessage] created at time
     */
    private val createdAt: DateTime,

    /**
     * The [AmityMessage] updated at time
     */
    private val updatedAt: DateTime,

    /**
     * The [AmityMessage] metadata as JSON object
     */
    private val metadata: JsonObject?,

    /**
     * The [AmityMessage] mentionee list
     */
    internal var mentionees: List<AmityMentionee>,

    /**
     * The [AmityMessage] verify if the message was flagged by current user
     */
    internal var isFlaggedByMe: Boolean = false,

    /**
     * The [AmityMessage] path
     */
    internal val path: String,

    /**
     * The [AmityMessage] read count
     */
    internal var readCount: Int = 0,

    /**
     * The [AmityMessage] delivered count
     */
    internal var deliveredCount: Int = 0
) : Parcelable, ReactorObject {

    /**
     * Returns whatever list myReactions holds at call time. The field is an internal var, so a
     * later reassignment inside the module changes what the next call returns.
     */
    fun getMyReactions(): List<String> = myReactions

    /**
     * Reads the internal var mentionees, which every construction must supply because the
     * parameter has no default.
     */
    fun getMentionees(): List<AmityMentionee> {
        return mentionees
    }

    /**
     * Returns the [AmityMessage] message ID, base of unique message
     */
    fun getMessageId(): String {
        return messageId
    }

    /**
     * Returns the [AmityMessage] sub channel ID
     */
    fun getSubChannelId(): String {
        return subChannelId
    }

    /**
     * Returns the [AmityMessage] channel ID
     */
    fun getChannelId(): String {
        return channelId
    }

    /**
     * Returns the [AmityMessage] creator ID
     */
    fun getCreatorId(): String {
        return userId
    }

    /**
     * Returns the [AmityMessage] parent ID
     */
    fun getParentId(): String? {
        return parentId
    }

    /**
     * Returns the [AmityMessage] channel segment
     */
    fun getSegment(): Int {
        return channelSegment
    }

    /**
     * Returns the [AmityMessage] children number
     */
    fun getChildCount(): Int {
        return childrenNumber
    }

    /**
     * Returns the [AmityMessage] edit time
     */
    fun getEditedAt(): DateTime {
        return editedAt
    }

    /**
     * Returns the [AmityMessage] deleted status, returns true if the message is deleted
     */
    fun isDeleted(): Boolean {
        return isDeleted
    }

    /**
     * Returns the [AmityMessage] flag count
     */
    fun getFlagCount(): Int {
        return flagCount
    }

    /**
     * Returns the [AmityMessage] tag list
     */
    fun getTags(): AmityTags {
        return tags
    }

    /**
     * Returns the [AmityMessage] reaction map
     */
    fun getReactionMap(): AmityReactionMap {
        return reactions
    }

    /**
     * Returns the [AmityMessage] reaction count
     */
    fun getReactionCount(): Int {
        return reactionCount
    }

    /**
     * Returns the [AmityMessage] data type
     */
    fun getDataType(): AmityMessage.DataType {
        return type
    }

    /**
     * Returns the [AmityMessage] created at time
     */
    fun getCreatedAt(): DateTime {
        return createdAt
    }

    /**
     * Returns the [AmityMessage] updated update time
     */
    fun getUpdatedAt(): DateTime {
        return updatedAt
    }

    /**
     * Returns the [AmityMessage] creator
     */
    fun getCreator(): AmityUser? {
        return user
    }

    /**
     * Return the [AmityMessage] data model type
     */
    fun getData(): AmityMessage.Data {
        // Asserts that data is non-null and throws NullPointerException while it is still null,
        // because the property defaults to null. Only call this on messages whose data has been
        // set.
        return data!!
    }

    /**
     * Returns the [AmityMessage] sync state
     */
    fun getState(): State {
        // Converts the stored syncState string through State.enumOf on every call, so "uploading"
        // yields UPLOADING, while a string that matches no stateName yields SYNCED.
        return State.enumOf(syncState)
    }

    /**
     * Returns the [AmityMessage] edited status, returns true if the message was edited
     */
    fun isEdited(): Boolean {
        // A message counts as edited only when editedAt is strictly later than createdAt. For a
        // message created at 10:00, an editedAt of 10:00 gives false and an editedAt of 10:05
        // gives true; an editedAt earlier than createdAt also gives false.
        return editedAt.isAfter(createdAt)
    }

    /**
     * Delete a [AmityMessage]
     */
    @Deprecated(
        message = "This function is deprecated, please use AmityChatClient.newMessageRepository().softDeleteMessage() instead",
        replaceWith = ReplaceWith(
            "AmityChatClient.newMessageRepository().softDeleteMessage()",
            "com.elvivik.socialcloud.sdk.api.chat.message.AmityMessageRepository"
        ),
    )
    fun delete(): Completable {
        // Builds a new MessageDeleteUseCase on each call and passes it only messageId. The
        // returned Completable comes straight from that use case.
        return MessageDeleteUseCase().execute(messageId)
    }

    fun isFlaggedByMe(): Boolean {
        return isFlaggedByMe
    }

    /**
     * Returns the [AmityMessage] metadata as JSON object
     */
    fun getMetadata(): JsonObject? {
        return metadata
    }

    /**
     * Returns the [AmityMessage] read count
     */
    fun getReadCount(): Int {
        return readCount
    }

    /**
     * Returns the [AmityMessage] delivered count
     */
    fun getDeliveredCount(): Int {
        return deliveredCount
    }

    /**
     * Exposes the [AmityMessageFlagger] interface to allow a currently logged-in user to flag
     * a message, see [AmityMessageFlagger].
     */
    fun report(): AmityMessageFlagger {
        // Each call returns a new flagger bound to this message's messageId; this call does not
        // change isFlaggedByMe or flagCount on this object.
        return AmityMessageFlagger(messageId)
    }

    /**
     * Exposes [AmityReactor] interface to allow a user to add/remove a reaction to the message, see [AmityReactor].
     */
    fun react(): AmityReactor {
        // Reactions target the message by messageId under the MESSAGE reference type, not by
        // uniqueId.
        return AmityReactor(AmityReactionReferenceType.MESSAGE, messageId)
    }

    /**
     * Returns a query builder for the reactions made to the message.
     */
    fun getReactions(): AmityMessageReactionQuery.Builder {
        // Returns a fresh builder seeded with messageId, so each call starts an independent query.
        return AmityMessageReactionQuery.Builder(messageId)
    }


    /**
     * @see ReactorObject.updatedAt
     */
    override fun updatedAt(): DateTime {
        // Satisfies ReactorObject with the same updatedAt value that getUpdatedAt returns.
        return updatedAt
    }

    /**
     * @see ReactorObject.uniqueId
     */
    override fun uniqueId(): String {
        // ReactorObject sees uniqueId, not messageId, as this object's identity; the two are
        // separate constructor fields with separate defaults.
        return uniqueId
    }

    fun subscription(): AmityTopicSubscription {
        // The topic wraps this whole instance rather than just its ID, so the subscription is
        // built from the message as it is at call time.
        return AmityTopicSubscription(AmityTopic.MESSAGE(this))
    }

    fun markAsDelivered(): Completable {
        // Records delivery against the pair subChannelId and messageId, passed in that argument
        // order.
        return MarkMessageDeliveredUseCase().execute(subChannelId, messageId)
    }

    /**
     * With the default empty memberships list, no filter is passed on to the use case. Results
     * arrive as a Flowable of paging data of users.
     */
    fun getReadUsers(memberships: List<MessageReadMembershipFilter> = emptyList()): Flowable<PagingData<AmityUser>> {
        return GetMessageReadUsersUseCase().execute(messageId, memberships)
    }

    /**
     * Works like getReadUsers but uses delivered-membership filters and the delivered-users use
     * case; both methods key on messageId only.
     */
    fun getDeliveredUsers(memberships: List<MessageDeliveredMembershipFilter> = emptyList()): Flowable<PagingData<AmityUser>> {
        return GetMessageDeliveredUsersUseCase().execute(messageId, memberships)
    }

    fun markRead() {
        // Marks reading by sub channel and channel segment rather than by messageId, so the
        // segment value decides the read position. It returns nothing, so the caller gets no
        // completion signal.
        CoreClient.markRead(this.subChannelId, this.channelSegment)
    }

    /**
     * Zero tells the parcel framework that the flattened form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Message content, one subclass per data type
     */
    sealed class Data : Parcelable {

        /**
         * Holds text content, and the stored text may be null. getText turns null into an empty
         * string, so callers see null and "" the same way, while equals still tells them apart.
         */
        class TEXT(private val messageId: String, private val text: String? = "") : Data() {
            fun getMessageId(): String {
                return messageId
            }

            fun getText(): String {
                return text ?: ""
            }

            @Deprecated(
                message = "This function is deprecated, please use AmityChatClient.newMessageRepository().editMessage() instead",
                replaceWith = ReplaceWith(
                    "AmityChatClient.newMessageRepository().editMessage()",
                    "com.elvivik.socialcloud.sdk.api.chat.message.AmityMessageRepository"
                ),
            )
            /**
             * Starts a text-update builder keyed on this content's messageId.
             */
            fun edit(): AmityTextMessageUpdate.Builder {
                return AmityTextMessageUpdate.Builder(getMessageId())
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes messageId and then text, and createFromParcel reads them in that order.
             * writeString accepts a null text, which reads back as null.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(messageId)
                dest.writeString(text)
            }

            override fun equals(other: Any?): Boolean {
                return other != null
                        && other is TEXT
                        && other.messageId == messageId
                        && Objects.equal(other.text, text)
            }

            override fun hashCode(): Int {
                return Objects.hashCode(messageId, text)
            }

            companion object CREATOR : Parcelable.Creator<TEXT> {
                override fun createFromParcel(source: Parcel): TEXT {
                    return TEXT(
                        messageId = source.readString()!!,
                        text = source.readString(),
                    )
                }

                override fun newArray(size: Int): Array<TEXT?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Holds image content: an optional caption and an optional file info that is only exposed
         * when it is an AmityImage.
         */
        class IMAGE(
            private val messageId: String,
            private val caption: String?,
            private val file: AmityFileInfo? = null,
        ) : Data() {
            fun getMessageId(): String {
                return messageId
            }

            fun getCaption(): String? {
                return caption
            }

            /**
             * The as? cast makes a file of any other subtype, or a null file, yield null instead
             * of throwing.
             */
            fun getImage(): AmityImage? {
                return file as? AmityImage
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(messageId)
                dest.writeString(caption)
                // writeParcelable also records the file's class, so readParcelable in
                // createFromParcel can rebuild the right subtype; a null file round-trips as null.
                dest.writeParcelable(file, flags)
            }

            override fun equals(other: Any?): Boolean {
                return other != null
                        && other is IMAGE
                        && other.messageId == messageId
                        && Objects.equal(other.caption, caption)
                        && Objects.equal(other.file, file)
            }

            override fun hashCode(): Int {
                return Objects.hashCode(messageId, caption, file)
            }

            companion object CREATOR : Parcelable.Creator<IMAGE> {
                /**
                 * Reads messageId, caption and file in write order. messageId is asserted non-null
                 * because writeToParcel always wrote it from a non-null field.
                 */
                override fun createFromParcel(source: Parcel): IMAGE {
                    return IMAGE(
                        messageId = source.readString()!!,
                        caption = source.readString(),
                        file = source.readParcelable(IMAGE::class.java.classLoader),
                    )
                }

                override fun newArray(size: Int): Array<IMAGE?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Holds file content, laid out exactly like IMAGE, but the file is exposed only when it is
         * an AmityFile.
         */
        class FILE(
            private val messageId: String,
            private val caption: String?,
            private val file: AmityFileInfo? = null,
        ) : Data() {
            fun getMessageId(): String {
                return messageId
            }

            fun getCaption(): String? {
                return caption
            }

            /**
             * A file info of another subtype, or no file at all, gives null.
             */
            fun getFile(): AmityFile? {
                return file as? AmityFile
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(messageId)
                dest.writeString(caption)
                dest.writeParcelable(file, flags)
            }

            override fun equals(other: Any?): Boolean {
                return other != null
                        && other is FILE
                        && other.messageId == messageId
                        && Objects.equal(other.caption, caption)
                        && Objects.equal(other.file, file)
            }

            override fun hashCode(): Int {
                return Objects.hashCode(messageId, caption, file)
            }

            companion object CREATOR : Parcelable.Creator<FILE> {
                override fun createFromParcel(source: Parcel): FILE {
                    return FILE(
                        messageId = source.readString()!!,
                        caption = source.readString(),
                        file = source.readParcelable(FILE::class.java.classLoader),
                    )
                }

                override fun newArray(size: Int): Array<FILE?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Holds custom content as the raw JSON object; getSerializedData maps it onto a class the
         * caller chooses.
         */
        class CUSTOM(private val messageId: String, private val data: JsonObject) : Data() {

            fun getMessageId(): String {
                return messageId
            }

            fun getRawData(): JsonObject {
                return data
            }

            /**
             * Deserializes data with the EkoGson instance on every call, so each call builds a new
             * T.
             */
            fun <T> getSerializedData(clazz: Class<T>): T {
                return EkoGson.get().fromJson(data, clazz)
            }

            @Deprecated(
                message = "This function is deprecated, please use AmityChatClient.newMessageRepository().editMessage() instead",
                replaceWith = ReplaceWith(
                    "AmityChatClient.newMessageRepository().editMessage()",
                    "com.elvivik.socialcloud.sdk.api.chat.message.AmityMessageRepository"
                ),
            )
            /**
             * Starts a custom-message update builder keyed on messageId.
             */
            fun edit(): AmityCustomTextMessageUpdate.Builder {
                return AmityCustomTextMessageUpdate.Builder(getMessageId())
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(messageId)
                // Writes the JSON object through JsonObjectParceler, and createFromParcel reads it
                // back through the same helper, so both sides must keep using it.
                JsonObjectParceler.write(data, dest, flags)
            }

            override fun equals(other: Any?): Boolean {
                return other != null
                        && other is CUSTOM
                        && Objects.equal(other.data, data)
            }

            override fun hashCode(): Int {
                return Objects.hashCode(data)
            }

            companion object CREATOR : Parcelable.Creator<CUSTOM> {
                /**
                 * data is a non-null constructor parameter, so the JSON object read back is
                 * asserted non-null.
                 */
                override fun createFromParcel(source: Parcel): CUSTOM {
                    return CUSTOM(
                        messageId = source.readString()!!,
                        data = JsonObjectParceler.create(source)!!,
                    )
                }

                override fun newArray(size: Int): Array<CUSTOM?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Holds audio content with only an optional file, which is exposed only when it is an
         * AmityAudio.
         */
        class AUDIO(
            private val messageId: String,
            private val file: AmityFileInfo? = null,
        ) : Data() {

            fun getMessageId(): String {
                return messageId
            }

            fun getAudio(): AmityAudio? {
                return file as? AmityAudio
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(messageId)
                dest.writeParcelable(file, flags)
            }

            override fun equals(other: Any?): Boolean {
                return other != null
                        && other is AUDIO
                        && Objects.equal(other.messageId, messageId)
                        && Objects.equal(other.file, file)
            }

            override fun hashCode(): Int {
                return Objects.hashCode(messageId, file)
            }

            companion object CREATOR : Parcelable.Creator<AUDIO> {
                /**
                 * Reads messageId and then file, matching writeToParcel; the class loader comes
                 * from the companion object's class.
                 */
                override fun createFromParcel(source: Parcel): AUDIO {
                    return AUDIO(
                        messageId = source.readString()!!,
                        file = source.readParcelable(this::class.java.classLoader),
                    )
                }

                override fun newArray(size: Int): Array<AUDIO?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Holds video content with an optional video file and an optional thumbnail image.
         */
        class VIDEO(
            private val messageId: String,
            private val file: AmityFileInfo? = null,
            private val thumbnailImageFile: AmityImage? = null,
        ) : Data() {

            fun getMessageId(): String {
                return messageId
            }

            fun getVideo(): AmityVideo? {
                return file as? AmityVideo
            }

            fun getThumbnailImage(): AmityImage? {
                return thumbnailImageFile
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Unlike file, the thumbnail is written inline behind a leading int: 1 followed by
                // the image's own fields, or a lone 0 when there is no thumbnail. createFromParcel
                // checks that int before calling AmityImage.CREATOR, so both sides must keep this
                // marker.
                with(dest) {
                    writeString(messageId)
                    writeParcelable(file, flags)
                    if (thumbnailImageFile != null) {
                        writeInt(1)
                        thumbnailImageFile.writeToParcel(this, flags)
                    } else {
                        writeInt(0)
                    }
                }
            }

            override fun equals(other: Any?): Boolean {
                return other != null
                        && other is VIDEO
                        && Objects.equal(other.messageId, messageId)
                        && Objects.equal(other.file, file)
            }

            override fun hashCode(): Int {
                return Objects.hashCode(messageId, file)
            }

            companion object CREATOR : Parcelable.Creator<VIDEO> {
                /**
                 * Reads messageId and file, then the presence int: any nonzero value means an
                 * AmityImage follows, and zero leaves the thumbnail null.
                 */
                override fun createFromParcel(source: Parcel): VIDEO {
                    return VIDEO(
                        messageId = source.readString()!!,
                        file = source.readParcelable(this::class.java.classLoader),
                        thumbnailImageFile = if (source.readInt() != 0) AmityImage.CREATOR.createFromParcel(
                            source
                        ) else null,
                    )
                }

                override fun newArray(size: Int): Array<VIDEO?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object {
            /**
             * Builds the Data subclass for dataType from the JSON payload and optional files. It
             * reads the key "text" for TEXT and "caption" for IMAGE and FILE; a missing key
             * becomes an empty string, so IMAGE and FILE built here never carry a null caption.
             * For example, dataType IMAGE with data {"caption":"hi"} and an AmityImage file gives
             * IMAGE(messageId, "hi", file), whose getImage returns that image.
             */
            internal fun from(
                messageId: String,
                dataType: AmityMessage.DataType,
                data: JsonObject,
                file: AmityFileInfo?,
                thumbnailFile: AmityImage?,
            ): AmityMessage.Data {
                // IMAGE, FILE, AUDIO and VIDEO use file, only VIDEO uses thumbnailFile, and AUDIO
                // and VIDEO ignore data. CUSTOM, the only remaining type, keeps the whole JSON
                // object as it is.
                return when (dataType) {
                    AmityMessage.DataType.TEXT -> TEXT(
                        messageId = messageId,
                        text = data["text"]?.asString ?: "",
                    )

                    AmityMessage.DataType.IMAGE -> IMAGE(
                        messageId = messageId,
                        caption = data["caption"]?.asString ?: "",
                        file = file,
                    )

                    AmityMessage.DataType.FILE -> FILE(
                        messageId = messageId,
                        caption = data["caption"]?.asString ?: "",
                        file = file,
                    )

                    AmityMessage.DataType.AUDIO -> AUDIO(
                        messageId = messageId,
                        file = file,
                    )

                    AmityMessage.DataType.VIDEO -> VIDEO(
                        messageId = messageId,
                        file = file,
                        thumbnailImageFile = thumbnailFile,
                    )

                    else -> CUSTOM(messageId = messageId, data = data)
                }
            }
        }
    }

    /**
     * apiKey is the lowercase string that enumOf matches against, while parceling uses the
     * constant's name instead, as writeToParcel shows.
     */
    enum class DataType(val apiKey: String) {
        TEXT("text"),
        IMAGE("image"),
        FILE("file"),
        AUDIO("audio"),

        VIDEO("video"),
        CUSTOM("custom");

        companion object {
            /**
             * Matching on apiKey is exact, so "video" gives VIDEO, but "VIDEO" or an unknown key
             * gives CUSTOM.
             */
            fun enumOf(value: String): DataType =
                values().firstOrNull { it.apiKey == value } ?: DataType.CUSTOM
        }
    }

    /**
     * stateName is the string stored in syncState, and getState converts it back with enumOf.
     */
    enum class State(val stateName: String) {
        CREATED("created"),
        UPLOADING("uploading"),
        SYNCING("syncing"),
        SYNCED("synced"),
        FAILED("failed");

        companion object {
            // unknown state names fall back to SYNCED
            fun enumOf(value: String): State =
                values().firstOrNull { it.stateName == value } ?: SYNCED
        }
    }

    /**
     * Writes the message in constructor order and frames nullable or variable parts explicitly:
     * user gets a 0/1 presence int, mentionees get a leading count, and JSON fields go through
     * JsonObjectParceler. createFromParcel must read every item in this same order and with the
     * matching method, or every later field is read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(uniqueId)
        writeString(messageId)
        writeString(subChannelId)
        writeString(channelId)
        writeString(userId)
        writeString(parentId)
        writeInt(channelSegment)
        writeInt(childrenNumber)
        // Date-times are written with writeSerializable and read back by readSerializable plus a
        // cast to DateTime.
        writeSerializable(editedAt)
        writeInt(if (isDeleted) 1 else 0)
        writeInt(flagCount)
        tags.writeToParcel(this, flags)
        writeStringList(myReactions)
        reactions.writeToParcel(this, flags)
        writeInt(reactionCount)
        // A 0 marks an absent creator. A 1 is followed by the user's own fields, which
        // createFromParcel reads through AmityUser.CREATOR only when the int is nonzero.
        if (user == null) {
            writeInt(0)
        } else {
            writeInt(1)
            user!!.writeToParcel(this, flags)
        }
        // type is stored by enum name and restored with DataType.valueOf, which matches names
        // exactly; DataType.enumOf, by contrast, matches apiKey and falls back to CUSTOM.
        writeString(type.name)
        JsonObjectParceler.write(rawData, this, flags)
        // writeParcelable records data's concrete subclass alongside its fields, so it can be
        // restored, and a null data round-trips as null.
        writeParcelable(data, flags)
        writeString(syncState)
        writeSerializable(createdAt)
        writeSerializable(updatedAt)
        JsonObjectParceler.write(metadata, this, flags)
        // The count goes first so the reader knows how many mentionees follow; an empty list
        // writes just 0.
        writeInt(mentionees.size)
        mentionees.forEach {
            writeParcelable(it, flags)
        }
        writeInt(if (isFlaggedByMe) 1 else 0)
        writeString(path)
        writeInt(readCount)
        writeInt(deliveredCount)
        Unit
    }

    /**
     * Provides the Parcelable.Creator for AmityMessage as the companion object that the parcel
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<AmityMessage> {
        /**
         * Suppresses the warnings for the unchecked casts of the string list and the mentionee
         * list below.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): AmityMessage = with(source) {
            // Reads the arguments in the exact order writeToParcel wrote them. Kotlin evaluates
            // named arguments in source order, so their textual order here is the read order.
            // Strings written from non-null fields are asserted non-null, while parentId, rawData,
            // data and metadata may come back null.
            AmityMessage(
                uniqueId = readString()!!,
                messageId = readString()!!,
                subChannelId = readString()!!,
                channelId = readString()!!,
                userId = readString()!!,
                parentId = readString(),
                channelSegment = readInt(),
                childrenNumber = readInt(),
                editedAt = (readSerializable() as DateTime),
                isDeleted = readInt() != 0,
                flagCount = readInt(),
                tags = AmityTags.CREATOR.createFromParcel(this),
                myReactions = createStringArrayList() as List<String>,
                reactions = parcelableCreator<AmityReactionMap>().createFromParcel(this),
                reactionCount = readInt(),
                user = if (readInt() == 0) null else AmityUser.CREATOR.createFromParcel(this),
                type = DataType.valueOf(readString()!!),
                rawData = JsonObjectParceler.create(this),
                data = readParcelable(AmityMessage::class.java.classLoader),
                syncState = readString()!!,
                createdAt = (readSerializable() as DateTime),
                updatedAt = (readSerializable() as DateTime),
                metadata = JsonObjectParceler.create(this),
                mentionees = List(readInt()) {
                    // Reads one mentionee for each unit of the count written earlier. List(n)
                    // calls this block n times in index order, and the resulting list of nullable
                    // elements is then cast.
                    readParcelable<AmityMentionee>(AmityMessage::class.java.classLoader)
                } as List<AmityMentionee>,
                isFlaggedByMe = readInt() != 0,
                path = readString()!!,
                readCount = readInt(),
                deliveredCount = readInt()
            )
        }

        /**
         * Supplies the array factory that Parcelable.Creator requires; every slot starts as null.
         */
        override fun newArray(size: Int): Array<AmityMessage?> {
            return arrayOfNulls(size)
        }
    }
}
