/*
 * Holds one user's profile as a data class, with a few internal mutable fields for avatar, flag
 * state and heartbeat. It also provides accessors with fallbacks, a flagger and a topic
 * subscription built from the user, and Android Parcel support. writeToParcel and
 * Creator.createFromParcel form a pair and must handle the same fields in the same order. Each
 * nullable nested object is preceded by an int marker, 1 if present or 0 if absent, so the reader
 * knows whether to parse it.
 */
package com.elvivik.socialcloud.sdk.model.core.user

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.api.core.events.AmityTopicSubscription
import com.elvivik.socialcloud.sdk.api.core.user.flag.AmityUserFlagger
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import com.elvivik.socialcloud.sdk.model.core.events.AmityUserEvents
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.syvavia.ekosdk.ReactorObject
import com.google.gson.JsonObject
import org.amity.types.ObjectId
import org.joda.time.DateTime

/**
 * **AmityUser** represents a social user.
 *
 * The class is a **valueType**.
 */
data class AmityUser(
    internal val mid: String,
    /**
     * ID of the user
     */
    val userId: String = ObjectId.get().toHexString(),
    /**
     * Display name of a user.
     */
    val displayName: String? = null,
    private val roles: AmityRoles? = null,
    /**
     * The number of times this [AmityUser] have been flagged.
     */
    val flagCount: Int = 0,
    /**
     * The metadata of a user.
     */
    val metadata: JsonObject? = null,
    internal val avatarFileId: String?,
    internal var avatar: AmityImage? = null,
    val avatarCustomUrl: String?,
    val description: String,
    internal var isFlaggedByMe: Boolean = false,
    val createdAt: DateTime,
    val updatedAt: DateTime,
    val isGlobalBan: Boolean,
    val isDeleted: Boolean,
    internal val path: String,
    internal var lastHeartbeat: DateTime? = null
) : ReactorObject, Parcelable {

    /**
     * The roles of a user.
     */
    fun getRoles(): AmityRoles {
        // A null roles value yields a new empty AmityRoles, so callers never receive null here.
        return roles ?: AmityRoles()
    }

    /**
     * The avatar image of a user.
     */
    fun getAvatar(): AmityImage? = avatar

    /**
     * Is this Amity User flagged by me.
     */
    fun isFlaggedByMe() = isFlaggedByMe

    /**
     * Report this Amity User.
     */
    @Deprecated(message = "Use AmityCoreClient.newUserRepository().flag(userId: String) or AmityCoreClient.newUserRepository().unflag(userId: String)")
    fun report(): AmityUserFlagger {
        // Only wraps userId in a new AmityUserFlagger; nothing is sent by this call itself.
        return AmityUserFlagger(userId)
    }

    /**
     * [updatedAt] of the user.
     */
    override fun updatedAt(): DateTime {
        return updatedAt
    }

    /**
     * Gets the Amity User id.
     */
    override fun uniqueId(): String {
        // The identity used by ReactorObject is userId, not mid.
        return userId
    }

    /**
     * Get subscription for [AmityUser] topic.
     *
     * @param [events] a set of [AmityUserEvents]
     *
     * @return [AmityTopicSubscription]
     */
    fun subscription(events: AmityUserEvents): AmityTopicSubscription {
        // The topic takes this whole user plus the chosen events.
        return AmityTopicSubscription(AmityTopic.USER(this, events))
    }

    /**
     * The last heartbeat of a user.
     */
    fun getLastHeartbeat(): DateTime? = lastHeartbeat

    /**
     * Zero means the parcel content has no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the format Creator reads back, so adding, removing or reordering a
     * field requires the same change in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(mid)
            writeString(userId)
            writeString(displayName)
            // Writes marker 1 then the roles data, or only 0 when roles is null; the reader checks
            // this int before parsing.
            roles?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            writeInt(flagCount)
            // Written through JsonObjectParceler and read back with JsonObjectParceler.create.
            with(JsonObjectParceler) { metadata.write(out, flags) }
            writeString(avatarFileId)
            avatar?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            writeString(avatarCustomUrl)
            writeString(description)
            // Booleans are stored as ints, and the reader treats any nonzero value as true.
            writeInt(if (isFlaggedByMe) 1 else 0)
            // DateTime values go through Java serialization and are cast back to DateTime when
            // read.
            writeSerializable(createdAt)
            writeSerializable(updatedAt)
            writeInt(if (isGlobalBan) 1 else 0)
            writeInt(if(isDeleted) 1 else 0)
            writeString(path)
            // May write null; the reader casts it to a nullable DateTime.
            writeSerializable(lastHeartbeat)
        }
    }

    class Creator : Parcelable.Creator<AmityUser> {
        override fun createFromParcel(parcel: Parcel): AmityUser {
            // Arguments are positional in constructor order, matching the write order. The reads
            // with !! for mid, userId, description and path throw if the parcel holds null there.
            return AmityUser(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else AmityRoles.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                JsonObjectParceler.create(parcel),
                parcel.readString(),
                if (parcel.readInt() != 0) AmityImage.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readSerializable() as DateTime,
                parcel.readSerializable() as DateTime,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readSerializable() as DateTime?
            )
        }

        override fun newArray(size: Int): Array<AmityUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AmityUser> = Creator()
    }
}
