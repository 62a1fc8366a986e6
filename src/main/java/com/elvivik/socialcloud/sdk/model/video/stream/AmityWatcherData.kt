package com.elvivik.socialcloud.sdk.model.video.stream

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.google.gson.JsonObject

/**
 * Represents in-depth watcher data for an [AmityStream].
 *
 */
class AmityWatcherData(private val watcherData: JsonObject? = null) : Parcelable {
    enum class Format {
        FLV,
        HLS,
        RTMP;

        /**
         * Lowercased enum name is the JSON key, e.g. HLS reads "hls"; renaming a constant changes
         * the lookup.
         */
        val apiString: String
            get() = name.lowercase()
    }

    /**
     * URL data associated for each format a user can watch the stream.
     *
     * @param format [AmityWatcherData.Format] required.
     * @return URL link if such a format is available, null otherwise.
     */
    fun getUrl(format: Format) = watcherData?.get(format.apiString)?.asJsonObject?.get("url")?.asString

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        JsonObjectParceler.write(watcherData, out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmityWatcherData> = Creator()
    }

    class Creator : Parcelable.Creator<AmityWatcherData> {

        override fun createFromParcel(parcel: Parcel): AmityWatcherData {
            return AmityWatcherData(watcherData = JsonObjectParceler.create(parcel))
        }

        override fun newArray(size: Int): Array<AmityWatcherData?> = arrayOfNulls(size)
    }
}
