package com.syvavia.ekosdk

import android.os.Parcel

import co.elvivik.rxupload.FileProperties

import com.elvivik.socialcloud.sdk.socket.util.EkoGson

import kotlinx.parcelize.Parceler

object FilePropertiesParceler : Parceler<FileProperties?> {
    override fun create(parcel: Parcel): FileProperties? {
        // A null string means nothing was written, so null comes back instead of parsing.
        return parcel.readString()?.let { EkoGson.get().fromJson(it, FileProperties::class.java) }
    }

    override fun FileProperties?.write(parcel: Parcel, flags: Int) {
        // A null value writes a null string, so create reads back a null string.
        parcel.writeString(this?.let { EkoGson.get().toJson(it) })
    }
}
