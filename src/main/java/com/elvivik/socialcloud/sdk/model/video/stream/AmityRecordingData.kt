package com.elvivik.socialcloud.sdk.model.video.stream

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.google.gson.JsonObject

/**
 *  Represents data available for an [AmityStream] recording.
 *
 */
class AmityRecordingData(private val recordingData: JsonObject? = null) : Parcelable {

    enum class Format {
        MP4,
        FLV,
        M3U8;

        /**
         * Lowercased enum name is the JSON key, so MP4 looks up "mp4"; renaming a constant changes
         * the key it reads.
         */
        val apiString: String
            get() = name.lowercase()
    }

    /**
     * Provides url link for each format of stream's recording.
     *
     * @param format url of format required.
     * @return URL string if such a format is available, null otherwise.
     */
    fun getUrl(format: Format) = recordingData?.get(format.apiString)?.asJsonObject?.get("url")?.asString

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        JsonObjectParceler.write(recordingData, out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmityRecordingData> = Creator()
    }

    class Creator : Parcelable.Creator<AmityRecordingData> {

        override fun createFromParcel(parcel: Parcel): AmityRecordingData {
            // Reads the single JSON object written by writeToParcel; there is no other field to
            // keep in order.
            return AmityRecordingData(recordingData = JsonObjectParceler.create(parcel))
        }

        override fun newArray(size: Int): Array<AmityRecordingData?> = arrayOfNulls(size)
    }
}
