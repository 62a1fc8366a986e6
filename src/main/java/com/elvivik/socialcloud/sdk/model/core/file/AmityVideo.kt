/*
 * Wraps an AmityRawFile of type VIDEO and exposes the transcoding status, per-resolution URLs and
 * metadata read from the raw file's attributes JSON. Status and Quality map API strings to
 * constants, falling back to UPLOADED and ORIGINAL for unknown or null input. from() returns null
 * for non-video files, and parceling delegates to the raw file.
 */
package com.elvivik.socialcloud.sdk.model.core.file

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.api.core.ExperimentalAmityApi
import com.google.gson.JsonObject

/** An object representation of the video data uploaded using FileRepository */
class AmityVideo internal constructor(private val file: AmityRawFile) : AmityFileInfo(file) {
    enum class Status(val apiString: String) {
        UPLOADED("uploaded"),
        TRANSCODING("transcoding"),
        TRANSCODED("transcoded"),
        TRANSCODE_FAILED("transcodeFailed")
        ;

        companion object {
            fun enumOf(apiKey: String?): Status {
                return AmityVideo.Status.values().firstOrNull {
                    it.apiString == apiKey
                } ?: UPLOADED
            }
        }
    }

    enum class Quality(val apiString: String) {
        ORIGINAL("original"),
        HIGH("high"),
        MEDIUM("medium"),
        LOW("low")
        ;

        companion object {
            fun enumOf(apiKey: String?): Quality {
                return AmityVideo.Quality.values().firstOrNull {
                    it.apiString == apiKey
                } ?: ORIGINAL
            }
        }
    }

    companion object {
        fun from(rawFile: AmityRawFile): AmityVideo? {
            return rawFile.takeIf { it.fileType == AmityFileType.VIDEO }?.let { AmityVideo(rawFile) }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AmityVideo> =
                object : Parcelable.Creator<AmityVideo> {
                    override fun createFromParcel(parcel: Parcel): AmityVideo {
                        return AmityVideo(AmityRawFile.CREATOR.createFromParcel(parcel))
                    }

                    override fun newArray(size: Int): Array<AmityVideo?> {
                        return arrayOfNulls(size)
                    }
                }
    }

    /**
     * This is the raw attribute string; Status.enumOf converts it and turns null or unknown values
     * into UPLOADED.
     */
    val status: String?
        get() = file.attributes?.get("status")?.asString

    /**
     * With no resolution, returns the base file url. Otherwise it looks up the resolution's key in
     * the attributes' videoUrl object (RES_720 reads "720p") and returns null if the key is
     * absent.
     */
    fun getVideoUrl(resolution: AmityVideoResolution? = null): String? {
        return if (resolution == null) {
            url
        } else {
            (file.attributes
                    ?.get("videoUrl")
                    as? JsonObject)
                    ?.get(resolution.apiKey)
                    ?.asString
        }
    }

    /**
     * Keys of videoUrl that enumOf does not recognise are dropped, so keys "720p" and "4k" yield
     * only RES_720. The order follows the JSON object's key order.
     */
    val resolutions: List<AmityVideoResolution>
        get() = ((file.attributes?.get("videoUrl") as? JsonObject)?.keySet()?.toList() ?: emptyList())
            .map { AmityVideoResolution.enumOf(it) }
            .filterNotNull()

    @ExperimentalAmityApi
    val metadata: JsonObject?
        get() = file.metaData

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        file.writeToParcel(parcel, flags)
    }
}
