/*
 * Models one story and moves it across Android process or component boundaries as a Parcelable,
 * and exposes it to the reactive layer through ReactorObject. The secondary constructor and
 * writeToParcel form a pair: one reads fields in exactly the order the other writes them, so any
 * added or moved field must change both. The nested enums map API strings to constants and fall
 * back to a default on unknown input. The sealed Data type holds the image or video payload, and
 * each subclass parcels itself with the same ordered read/write pairing.
 */
package com.elvivik.socialcloud.sdk.model.social.story

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.JsonArrayParceler
import com.syvavia.ekosdk.ReactorObject
import com.google.common.base.Objects
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.joda.time.DateTime

/**
 * Target, data, storyItems, myReactions and creator are mutable and start empty, UNKNOWN or null.
 * They can be assigned after construction and are read through the getters below. As a data class,
 * equals and copy cover every constructor property, including these mutable ones.
 */
data class AmityStory(
    val storyId: String,
    val uniqueId: String,
    val targetType: TargetType,
    val targetId: String,
    internal var target: AmityStoryTarget? = null,
    val dataType: DataType,
    internal var data: Data = Data.UNKNOWN,
    internal val rawData: JsonObject?,
    internal var storyItems: List<AmityStoryItem> = emptyList(),
    internal val rawStoryItems: JsonArray?,
    val metadata: JsonObject?,
    val state: State,
    internal var myReactions: List<String> = emptyList(),
    val reactions: AmityReactionMap,
    val reactionCount: Int,
    val commentCount: Int,
    internal val flagCount: Int,
    val isDeleted: Boolean,
    val expiresAt: DateTime?,
    val createdAt: DateTime?,
    private val updatedAt: DateTime?,
    internal val path: String,
    val impression: Int,
    val reach: Int,
    internal var creator: AmityUser? = null,
    val creatorId: String
) : Parcelable, ReactorObject {

    /**
     * The interface requires a non-null DateTime, so a missing updatedAt is reported as epoch
     * instant 0 and never as null.
     */
    override fun updatedAt(): DateTime {
        return updatedAt ?: DateTime(0)
    }

    override fun uniqueId(): String {
        return uniqueId
    }

    fun getTarget(): AmityStoryTarget? {
        return target
    }

    fun getData(): Data {
        return data
    }

    fun getStoryItems(): List<AmityStoryItem> {
        return storyItems
    }

    fun getMyReactions(): List<String> {
        return myReactions
    }

    fun getCreator(): AmityUser? {
        return creator
    }

    /**
     * Returns false when target or its highestSeen is null. Otherwise it returns true when
     * highestSeen is at or after expiresAt: highestSeen 10:05 against expiresAt 10:00 gives true.
     * With a null expiresAt, Joda compares against the current time.
     */
    fun isSeen(): Boolean {
        return target?.highestSeen?.let {
            it.isEqual(expiresAt) || it.isAfter(expiresAt)
        } ?: false

    }

    /**
     * Reads fields in the same order writeToParcel writes them. The enums are stored by name, so
     * valueOf throws if a name no longer exists. Each !! throws if a required string or item was
     * written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        TargetType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readParcelable<AmityStoryTarget?>(AmityStory::class.java.classLoader),
        DataType.valueOf(parcel.readString()!!),
        parcel.readParcelable<Data>(AmityStory::class.java.classLoader)!!,
        JsonObjectParceler.create(parcel),
        List(parcel.readInt()) {
            // The count read just before this sets how many items are read, so it must match the
            // size written by writeToParcel.
            parcel.readParcelable<AmityStoryItem>(AmityStory::class.java.classLoader)!!
        },
        JsonArrayParceler.create(parcel),
        JsonObjectParceler.create(parcel),
        State.valueOf(parcel.readString()!!),
        parcel.createStringArrayList()!!,
        parcelableCreator<AmityReactionMap>().createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readSerializable() as DateTime?,
        parcel.readSerializable() as DateTime?,
        parcel.readSerializable() as DateTime?,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else AmityUser.CREATOR.createFromParcel(parcel),
        parcel.readString()!!
    )

    /**
     * The creator is written inline after a 0/1 presence flag rather than through writeParcelable.
     * The reader therefore uses AmityUser.CREATOR directly, with no class-name header. target,
     * data and the story items do go through writeParcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storyId)
        parcel.writeString(uniqueId)
        parcel.writeString(targetType.name)
        parcel.writeString(targetId)
        parcel.writeParcelable(target, flags)
        parcel.writeString(dataType.name)
        parcel.writeParcelable(data, flags)
        JsonObjectParceler.write(rawData, parcel, flags)
        // The size prefix tells the reader how many item entries follow.
        parcel.writeInt(storyItems.size)
        for (item in storyItems) {
            parcel.writeParcelable(item, flags)
        }
        JsonArrayParceler.write(rawStoryItems, parcel, flags)
        JsonObjectParceler.write(metadata, parcel, flags)
        parcel.writeString(state.name)
        parcel.writeStringList(myReactions)
        // Written directly with no type header, matching the read through
        // parcelableCreator<AmityReactionMap>() in the parcel constructor.
        reactions.writeToParcel(parcel, flags)
        parcel.writeInt(reactionCount)
        parcel.writeInt(commentCount)
        parcel.writeInt(flagCount)
        // Parcel has no plain boolean write here, so the flag is encoded as 1 or 0 and read back
        // as readInt() != 0.
        parcel.writeInt(if (isDeleted) 1 else 0)
        parcel.writeSerializable(expiresAt)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
        parcel.writeString(path)
        parcel.writeInt(impression)
        parcel.writeInt(reach)
        // The local copy of the mutable property lets the null check smart-cast before
        // writeToParcel is called.
        val creator = this.creator
        if (creator == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            creator.writeToParcel(parcel, flags)
        }
        parcel.writeString(creatorId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR gives the class the static CREATOR field that Android's Parcelable
     * lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<AmityStory> {
        override fun createFromParcel(parcel: Parcel): AmityStory {
            return AmityStory(parcel)
        }

        override fun newArray(size: Int): Array<AmityStory?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The constructor argument apiKey is copied into the property in init, so each constant
     * carries its API string.
     */
    enum class State(apiKey: String) {
        SYNCING("syncing"),
        SYNCED("synced"),
        FAILED("failed");

        val apiKey: String

        init {
            this.apiKey = apiKey
        }

        companion object {

            /**
             * Any unrecognized value maps to SYNCED: "pending" matches no apiKey, and the function
             * returns SYNCED.
             */
            fun enumOf(value: String): State {
                return values().firstOrNull() { it.apiKey == value } ?: SYNCED
            }
        }
    }

    enum class DataType(apiKey: String) {
        IMAGE("image"),
        VIDEO("video"),
        UNKNOWN("unknown"),;

        val apiKey: String

        init {
            this.apiKey = apiKey
        }

        companion object {
            /**
             * A null or unrecognized value maps to UNKNOWN, so "audio" or null both give UNKNOWN.
             */
            fun enumOf(value: String?): DataType {
                return values().firstOrNull { it.apiKey == value } ?: UNKNOWN
            }
        }
    }

    enum class TargetType(apiKey: String) {
        COMMUNITY("community"),
        UNKNOWN("unknown"),;

        val apiKey: String

        init {
            this.apiKey = apiKey
        }

        companion object {
            /**
             * A null or unrecognized value maps to UNKNOWN, for example "user" gives UNKNOWN.
             */
            fun enumOf(value: String?): TargetType {
                return values().firstOrNull { it.apiKey == value } ?: UNKNOWN
            }
        }
    }

    /**
     * The parent writes Data with writeParcelable, which records the concrete class so the
     * matching CREATOR of IMAGE, VIDEO or UNKNOWN is used on read.
     */
    sealed class Data : Parcelable {

        class IMAGE(
            val storyId: String,
            internal val rawData: JsonObject?,
            val imageDisplayMode: AmityStoryImageDisplayMode,
            image: AmityImage? = null
        ) : Data() {

            /**
             * The image can be replaced inside the module after construction. Its public setter is
             * restricted.
             */
            var image: AmityImage? = image
                internal set

            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                JsonObjectParceler.create(parcel),
                AmityStoryImageDisplayMode.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else AmityImage.CREATOR.createFromParcel(parcel)
            )

            /**
             * The order is storyId, rawData, display mode name, then a 0/1 flag with the image
             * when it is present, matching the parcel constructor.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(storyId)
                JsonObjectParceler.write(rawData, parcel, flags)
                parcel.writeString(imageDisplayMode.name)
                val image = this.image
                if (image == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    image.writeToParcel(parcel, flags)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<IMAGE> {
                override fun createFromParcel(parcel: Parcel): IMAGE {
                    return IMAGE(parcel)
                }

                override fun newArray(size: Int): Array<IMAGE?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Equality looks only at storyId and rawData. Two IMAGE values with the same pair but
             * different images or display modes are equal. hashCode uses the same two fields to
             * stay consistent.
             */
            override fun equals(other: Any?): Boolean {
                if (other is IMAGE) {
                    return Objects.equal(other.storyId, storyId)
                            && Objects.equal(other.rawData, rawData)
                }
                return false
            }

            override fun hashCode(): Int {
                return Objects.hashCode(storyId, rawData)
            }
        }

        class VIDEO(
            val storyId: String,
            internal val rawData: JsonObject?,
            thumbnail: AmityImage? = null,
            video: AmityVideo? = null
        ) : Data() {

            /**
             * thumbnail is internal. Outside the module it is read through thumbnailImage.
             */
            internal var thumbnail: AmityImage? = thumbnail
            var video: AmityVideo? = video
                internal set

            val thumbnailImage: AmityImage?
                get() = thumbnail

            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                JsonObjectParceler.create(parcel),
                if (parcel.readInt() == 0) null else AmityImage.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AmityVideo.CREATOR.createFromParcel(parcel)
            )

            /**
             * Two independent presence flags follow rawData: first the thumbnail, then the video.
             * The constructor reads them in that order, so swapping them would misread the stream.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(storyId)
                JsonObjectParceler.write(rawData, parcel, flags)
                val thumbnail = this.thumbnail
                if (thumbnail == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    thumbnail.writeToParcel(parcel, flags)
                }
                val video = this.video
                if (video == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    video.writeToParcel(parcel, flags)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<VIDEO> {
                override fun createFromParcel(parcel: Parcel): VIDEO {
                    return VIDEO(parcel)
                }

                override fun newArray(size: Int): Array<VIDEO?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * As with IMAGE, thumbnail and video are ignored by equals and hashCode, and only
             * storyId and rawData are compared.
             */
            override fun equals(other: Any?): Boolean {
                if (other is VIDEO) {
                    return Objects.equal(other.storyId, storyId)
                            && Objects.equal(other.rawData, rawData)
                }
                return false
            }

            override fun hashCode(): Int {
                return Objects.hashCode(storyId, rawData)
            }
        }

        /**
         * A singleton with no payload. It is the default value of the story's data field.
         */
        object UNKNOWN : Data() {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Writes one int that createFromParcel reads and discards, so reads and writes
                // stay aligned with the parcel.
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<UNKNOWN> {
                override fun createFromParcel(parcel: Parcel): UNKNOWN {
                    parcel.readInt()
                    return UNKNOWN
                }

                override fun newArray(size: Int): Array<UNKNOWN?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
