package com.syvavia.ekosdk

import android.os.Parcel

import com.google.gson.JsonArray
import com.google.gson.JsonParser

import kotlinx.parcelize.Parceler

object JsonArrayParceler : Parceler<JsonArray?> {
    override fun create(parcel: Parcel): JsonArray? {
        // Parses the stored JSON text and requires its root to be an array; any other root throws.
        return parcel.readString()?.let { JsonParser().parse(it).asJsonArray }
    }

    override fun JsonArray?.write(parcel: Parcel, flags: Int) {
        // Null is written as a null string, so create reads back null.
        parcel.writeString(this?.toString())
    }

    fun write(value: JsonArray?, parcel: Parcel, flags: Int) = value.write(parcel, flags)

}
