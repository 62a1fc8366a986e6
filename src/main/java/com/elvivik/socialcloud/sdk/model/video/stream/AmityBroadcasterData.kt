/*
 * Wraps an optional broadcaster JSON object, reading its "url" entry as a string, and moves it
 * across Android parcels. JsonObjectParceler writes the whole object in writeToParcel and rebuilds
 * it in Creator, so both sides must stay symmetric.
 */
package com.elvivik.socialcloud.sdk.model.video.stream

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.google.gson.JsonObject

/**
 * Represents data for an [AmityStream] broadcaster.
 *
 */
class AmityBroadcasterData(private val streamerData: JsonObject? = null) : Parcelable {

    /**
     * Broadcaster url link.
     * @return URL string if available, null otherwise.
     */
    fun getUrl() = streamerData?.get("url")?.asString

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The JSON object is the only value written, so createFromParcel reads back exactly one
        // parceler entry.
        JsonObjectParceler.write(streamerData, out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmityBroadcasterData> = Creator()
    }

    class Creator : Parcelable.Creator<AmityBroadcasterData> {

        override fun createFromParcel(parcel: Parcel): AmityBroadcasterData {
            return AmityBroadcasterData(streamerData = JsonObjectParceler.create(parcel))
        }

        override fun newArray(size: Int): Array<AmityBroadcasterData?> = arrayOfNulls(size)
    }
}
