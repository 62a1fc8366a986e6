/*
 * Wraps an AmityRawFile as an audio view; from() accepts it only when its type is AUDIO and
 * otherwise returns null. Parceling writes just the wrapped raw file, and CREATOR reads one back,
 * so the parcel layout is AmityRawFile's own.
 */
package com.elvivik.socialcloud.sdk.model.core.file

import android.os.Parcel
import android.os.Parcelable

/** An object representation of the audio data uploaded using FileRepository */
class AmityAudio internal constructor(private val file: AmityRawFile) : AmityFileInfo(file) {
    companion object {
        fun from(rawFile: AmityRawFile): AmityAudio? {
            return rawFile.takeIf { it.fileType == AmityFileType.AUDIO }?.let { AmityAudio(rawFile) }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AmityAudio> =
                object : Parcelable.Creator<AmityAudio> {
                    override fun createFromParcel(parcel: Parcel): AmityAudio {
                        // The file type is not checked again here, so any parcelled raw file comes
                        // back as an AmityAudio.
                        return AmityAudio(AmityRawFile.CREATOR.createFromParcel(parcel))
                    }

                    override fun newArray(size: Int): Array<AmityAudio?> {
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
