/*
 * Holds one uploaded file's id, type, local path and upload properties. Server-side details such
 * as url, extension and metadata are derived from the upload's JSON response body on each access.
 * When the response is an array, only its first element counts. writeToParcel and CREATOR must
 * stay in step: they handle the id, the type name, the path, then the properties via
 * FilePropertiesParceler, in that same order.
 */
package com.elvivik.socialcloud.sdk.model.core.file

import android.os.Parcel
import android.os.Parcelable
import co.elvivik.rxupload.FileProperties
import com.syvavia.ekosdk.FilePropertiesParceler
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class AmityRawFile(
        val fileId: String,
        val fileType: AmityFileType,
        internal val filePath: String?,
        private val properties: FileProperties
) : Parcelable {
    /**
     * An array response gives its first element if that is an object, otherwise null. An object
     * response gives itself, and anything else, such as a primitive or JSON null, gives null.
     */
    private val responseBody: JsonObject?
        get() {
            return if (properties.responseBody.isJsonArray) {
                (properties.responseBody as? JsonArray)?.firstOrNull() as? JsonObject
            } else if (properties.responseBody.isJsonObject) {
                properties.responseBody as? JsonObject
            } else {
                null
            }
        }

    internal val attributes: JsonObject?
        get() = responseBody?.get("attributes") as? JsonObject

    internal val metaData: JsonObject?
        get() = attributes?.get("metadata") as? JsonObject

    internal val url: String?
        get() = responseBody?.get("fileUrl")?.asString

    /**
     * Returns an empty string, not null, when the attributes or the extension key are missing.
     */
    internal val fileExtension: String
        get() = attributes?.get("extension")?.asString ?: ""

    internal val fileName: String?
        get() = properties.fileName

    internal val mimeType: String?
        get() = properties.mimeType

    internal val fileSize: Int
        get() = properties.fileSize.toInt()

    internal val progressPercentage: Int
        get() = properties.progress

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(fileId)
            writeString(fileType.name)
            writeString(filePath)
            with(FilePropertiesParceler) { properties.write(parcel, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmityRawFile> =
                object : Parcelable.Creator<AmityRawFile> {
                    override fun createFromParcel(parcel: Parcel): AmityRawFile {
                        return AmityRawFile(
                            parcel.readString()!!,
                            AmityFileType.valueOf(parcel.readString()!!),
                            parcel.readString(),
                            FilePropertiesParceler.create(parcel)!!,
                        )
                    }

                    override fun newArray(size: Int): Array<AmityRawFile?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
