package com.elvivik.socialcloud.sdk.model.video.stream

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.JsonArrayParceler
import com.syvavia.ekosdk.ReactorObject
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.joda.time.DateTime

/**
 * Represents a stream.
 *
 * @property streamId        Unique identifier for the stream.
 * @property status          Stream status of [AmityStream.Status.IDLE], [AmityStream.Status.LIVE], [AmityStream.Status.ENDED]
 *                           or [AmityStream.Status.RECORDED].
 * @property title           Title of the stream.
 * @property description     Details description about the stream.
 * @property resolution      Quality of the stream.
 * @property thumbnailImage  Relevant image associated with the stream.
 * @property watcherData     Additional data related to the stream watchers.
 *                           If not needed, please use [AmityStream.getSerializedWatcherData]
 * @property broadcasterData Additional low level data related to the stream broadcaster.
 *                           If not needed, please use [AmityStream.getBroadcasterData]
 * @property recordings      Additional low level data related to the stream's recordings.
 *                           If not needed, please use [AmityStream.getSerializedRecordings]
 * @property user            [AmityUser] who went live.
 * @property metadata        Additional information about the stream.
 * @property isDeleted       Boolean status to identify if the stream has been deleted.
 * @property createdAt       Date of stream first created.
 * @property updatedAt       Date of stream last updated.
 *
 */

data class AmityStream(val streamId: String,
                       val status: Status = Status.IDLE,
                       val title: String?,
                       val description: String?,
                       val resolution: String?,
                       val thumbnailImage: AmityImage?,
                       internal val watcherData: JsonObject?,
                       private val broadcasterData: JsonObject?,
                       internal val recordings: JsonArray?,
                       private val user: AmityUser?,
                       private val metadata: JsonObject?,
                       val isDeleted: Boolean,
                       val createdAt: DateTime,
                       val updatedAt: DateTime) : ReactorObject, Parcelable {
    /**
     * ENUM to identify status of the stream.
     */
    enum class Status(val apiKey: String) {
        IDLE("idle"),
        LIVE("live"),
        ENDED("ended"),
        RECORDED("recorded");

        companion object {
            fun enumOf(value: String?): Status {
                // Unknown or null values fall back to IDLE rather than failing, so a new server
                // status reads as idle.
                return values().firstOrNull { it.apiKey == value } ?: IDLE
            }
        }
    }

    /**
     * Get the [AmityUser] who went live.
     *
     * @return [AmityUser] object.
     */
    fun getCreator(): AmityUser? {
        return user
    }

    /**
     * Get the metadata of the stream if present.
     *
     * @return metadata in [JsonObject] format.
     */
    fun getMetaData(): JsonObject? {
        return metadata
    }

    override fun updatedAt(): DateTime {
        return updatedAt
    }

    override fun uniqueId(): String {
        return streamId
    }

    /**
     * Values additionally needed for live streaming functionality.
     *
     * @return [AmityWatcherData] if available, null otherwise.
     */
    internal fun getSerializedWatcherData(): AmityWatcherData? {
        return watcherData?.let {
            AmityWatcherData(watcherData)
        }
    }

    /**
     * Values additionally needed for live streaming functionality.
     *
     * @return [AmityBroadcasterData] if available, null otherwise.
     */
    fun getBroadcasterData(): AmityBroadcasterData? {
        return broadcasterData?.let {
            AmityBroadcasterData(broadcasterData)
        }
    }

    /**
     * Provides what formats for the recording of the stream is available.
     *
     * @return List of [AmityRecordingData] items if available, empty list otherwise.
     */
    internal fun getSerializedRecordings(): List<AmityRecordingData> {
        // Non-object array elements are dropped silently; a null array gives an empty list, never
        // null.
        return recordings?.filterIsInstance<JsonObject>()?.map {
            AmityRecordingData(recordingData = it)
        } ?: emptyList()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Field order here is the wire format: Creator.createFromParcel reads in exactly this
        // sequence, so any added, removed or reordered field must change both together.
        out.run {
            writeString(streamId)
            // The enum name, not apiKey, is written, because the reader uses Status.valueOf;
            // renaming a constant breaks parcels written before the rename.
            writeString(status.name)
            writeString(title)
            writeString(description)
            writeString(resolution)

            // A 0/1 flag precedes each nullable nested Parcelable so the reader knows whether to
            // call its CREATOR.
            if (thumbnailImage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                thumbnailImage.writeToParcel(out, flags)
            }


            JsonObjectParceler.write(watcherData, out, flags)
            JsonObjectParceler.write(broadcasterData, out, flags)
            JsonArrayParceler.write(recordings, out, flags)

            if (user == null) {
                writeInt(0)
            } else {
                writeInt(1)
                user.writeToParcel(out, flags)
            }

            JsonObjectParceler.write(metadata, out, flags)
            // Booleans go as an int, 1 for true; the reader treats any nonzero as true.
            writeInt(if (isDeleted) 1 else 0)
            // DateTime goes through Java serialization, and the reader casts it back unchecked.
            writeSerializable(createdAt)
            writeSerializable(updatedAt)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmityStream> = Creator()
    }

    class Creator : Parcelable.Creator<AmityStream> {
        /**
         * The two !! reads assume writeToParcel wrote a non-null streamId and status; a parcel
         * from elsewhere throws here.
         */
        override fun createFromParcel(parcel: Parcel): AmityStream = AmityStream(
                streamId = parcel.readString()!!,
                status = Status.valueOf(parcel.readString()!!),
                title = parcel.readString(),
                description = parcel.readString(),
                resolution = parcel.readString(),
                thumbnailImage = if (parcel.readInt() == 0) null else AmityImage.CREATOR.createFromParcel(parcel),
                watcherData = JsonObjectParceler.create(parcel),
                broadcasterData = JsonObjectParceler.create(parcel),
                recordings = JsonArrayParceler.create(parcel),
                user = if (parcel.readInt() == 0) null else AmityUser.CREATOR.createFromParcel(parcel),
                metadata = JsonObjectParceler.create(parcel),
                isDeleted = parcel.readInt() != 0,
                createdAt = parcel.readSerializable() as DateTime,
                updatedAt = parcel.readSerializable() as DateTime)

        override fun newArray(size: Int): Array<AmityStream?> = arrayOfNulls(size)
    }
}
