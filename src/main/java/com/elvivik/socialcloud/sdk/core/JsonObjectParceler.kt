package com.elvivik.socialcloud.sdk.core

import android.os.Parcel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.parcelize.Parceler

/**
 * A null JsonObject writes nothing, and create reads a string that may be absent, so null
 * round-trips as null.
 */
object JsonObjectParceler : Parceler<JsonObject?> {

    override fun create(parcel: Parcel): JsonObject? =
        parcel.readString()?.let {
            JsonParser().parse(it).asJsonObject
        }

    override fun JsonObject?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.toString())
    }

    fun write(value: JsonObject?, parcel: Parcel, flags: Int) = value.write(parcel, flags)
}
