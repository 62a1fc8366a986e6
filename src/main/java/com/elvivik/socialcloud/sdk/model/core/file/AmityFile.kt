/*
 * Wraps any AmityRawFile as a generic file. Unlike the audio, image and video wrappers, from()
 * accepts every file type and never returns null. Parceling writes only the wrapped raw file, and
 * CREATOR reads one back.
 */
package com.elvivik.socialcloud.sdk.model.core.file

import android.os.Parcel
import android.os.Parcelable

/** An object representation of the file data uploaded using FileRepository */
class AmityFile internal constructor(private val file: AmityRawFile) : AmityFileInfo(file) {
    companion object {
        /**
         * There is no type check, so an IMAGE or VIDEO raw file is also wrapped as a plain
         * AmityFile.
         */
        fun from(rawFile: AmityRawFile): AmityFile {
            return AmityFile(rawFile)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AmityFile> =
                object : Parcelable.Creator<AmityFile> {
                    override fun createFromParcel(parcel: Parcel): AmityFile {
                        return AmityFile(AmityRawFile.CREATOR.createFromParcel(parcel))
                    }

                    override fun newArray(size: Int): Array<AmityFile?> {
                        return arrayOfNulls(size)
                    }
                }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        file.writeToParcel(parcel, flags)
    }
}
