/*
 * Wraps an AmityRawFile of type IMAGE and adds sized URLs and pixel dimensions read from the raw
 * file's metadata. from() returns null for other types, and parceling delegates to the raw file.
 */
package com.elvivik.socialcloud.sdk.model.core.file

import android.os.Parcel
import android.os.Parcelable

/** An object representation of the image data uploaded using FileRepository */
class AmityImage internal constructor(private val file: AmityRawFile) : AmityFileInfo(file) {

    enum class Size { SMALL, MEDIUM, LARGE, FULL;
        /**
         * This is the lowercased constant name, so MEDIUM gives "medium"; it is used as the size
         * query value.
         */
        val apiString: String get() = name.lowercase()
    }

    companion object {
        fun from(rawFile: AmityRawFile): AmityImage? {
            return rawFile.takeIf { it.fileType == AmityFileType.IMAGE }?.let { AmityImage(rawFile) }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AmityImage> =
                object : Parcelable.Creator<AmityImage> {
                    override fun createFromParcel(parcel: Parcel): AmityImage {
                        return AmityImage(AmityRawFile.CREATOR.createFromParcel(parcel))
                    }

                    override fun newArray(size: Int): Array<AmityImage?> {
                        return arrayOfNulls(size)
                    }
                }
    }

    fun getUrl(size: Size): String {
        // LARGE appends "?size=large" to the url, and a null url is formatted as the text null.
        return String.format("%s?size=%s", url, size.apiString)
    }

    /**
     * Falls back to 0 when the metadata or the width key is missing, but asInt throws if the value
     * is not numeric.
     */
    val width: Int get() = rawFile.metaData?.get("width")?.asInt ?: 0

    val height: Int get() = rawFile.metaData?.get("height")?.asInt ?: 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        file.writeToParcel(parcel, flags)
    }
}
